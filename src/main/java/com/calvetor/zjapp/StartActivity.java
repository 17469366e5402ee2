package com.calvetor.zjapp;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Handler;

public final class StartActivity extends Activity
{
	int currentTab;
	SharedPreferences prefs;
	int openCount;
	String popupAppList = "";
	int popupCount;
	String popupAppName, popupImageFile, popupImageUrl;
	Handler handler = new StartHandler(this);

	void showTab(int tab)
	{
	}
}
