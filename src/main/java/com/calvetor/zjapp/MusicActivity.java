package com.calvetor.zjapp;

import android.app.Activity;
import android.os.Handler;

public final class MusicActivity extends Activity
{
	Handler lyricHandler;

	void showNext()
	{
	}

	void showPrevious()
	{
	}

	static void access$2500(MusicActivity activity, String suffix)
	{
	}
}
