package com.calvetor.zjapp;

import android.app.Activity;
import android.app.ProgressDialog;
import android.widget.ListView;

public final class ChartMusicActivity extends Activity
{
	int chartIndex;
	String songPageUrl;
	ChartMusicHandler handler;
	ProgressDialog progressDialog;
	boolean searchFailed;
	String errorMessage;
	ListView songList;
	String[] songNames, singers, albums, downloadUrls, lyricUrls;
	int selectedIndex;
	DownLoadService service;

	void parseResult(String page)
	{
	}
}
