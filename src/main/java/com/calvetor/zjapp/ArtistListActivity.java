package com.calvetor.zjapp;

import android.app.Activity;

public final class ArtistListActivity extends Activity
{
	String[] artistNames;
}
