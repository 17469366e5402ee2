package com.calvetor.zjapp;

import android.app.Activity;
import android.view.View;
import android.widget.MediaController;

public final class OnlinePlayActivity extends Activity
{
	String songName, singerName, songUrl;
	DownLoadService downloadService;
	MediaController mediaController;
	View loadingView;
}
