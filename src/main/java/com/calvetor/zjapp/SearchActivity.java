package com.calvetor.zjapp;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.widget.EditText;

import java.util.ArrayList;

public final class SearchActivity extends Activity
{
	EditText searchInput;
	String searchUrl, lastQuery = "", failureMessage;
	int currentPage, pageCount, lastVisibleItem, selectedIndex, searchCount;
	boolean newSearch, searchFailed;
	ProgressDialog progressDialog;
	ArrayList songNames = new ArrayList(), singers = new ArrayList(), albums = new ArrayList(), sizes = new ArrayList(),
			downloadPageUrls = new ArrayList(), lyricUrls = new ArrayList();
	SearchResultsAdapter resultsAdapter;
	SearchResultHandler resultHandler;
	SearchToastHandler toastHandler;
	SharedPreferences searchCountPrefs;
	DownLoadService downloadService;
	String baseUrl = "http://mp3.sogou.com/";

	void startSearch()
	{
	}

	void parseResults(String page)
	{
	}
}
