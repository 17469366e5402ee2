package com.calvetor.zjapp;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;

/**
 * Online search: a keyword box and a paged list of results, each offering download or preview.
 */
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
	SearchServiceConnection connection;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search);
		resultHandler = new SearchResultHandler(this);
		toastHandler = new SearchToastHandler(this);
		searchInput = (EditText) findViewById(R.id.searchInput);
		searchInput.setOnEditorActionListener(new SearchEditorActionListener(this));
		findViewById(R.id.searchButton).setOnClickListener(new SearchButtonClickListener(this, searchInput, lastQuery));
		resultsAdapter = new SearchResultsAdapter(this, songNames, singers, albums, sizes);
		ListView resultList = (ListView) findViewById(R.id.searchResults);
		resultList.setAdapter(resultsAdapter);
		resultList.setOnItemClickListener(new SearchItemClickListener(this));
		resultList.setOnScrollListener(new SearchScrollListener(this));
		connection = new SearchServiceConnection(this);
		// The connection bound here is the one onDestroy unbinds.
		bindService(new Intent(this, DownLoadService.class), connection, Context.BIND_AUTO_CREATE);
		// Opened from the song menu: search for that song's title at once.
		String songName = getIntent().getStringExtra("songname");
		if (songName != null)
		{
			searchInput.setText(songName);
			newSearch = true;
			startSearch();
		}
	}

	@Override
	protected void onDestroy()
	{
		unbindService(connection);
		super.onDestroy();
	}

	void startSearch()
	{
		// Without a network only a toast shows: no progress dialog and no thread.
		if (!FileUtil.isNetworkConnected(getApplicationContext()))
		{
			Toast.makeText(this, getString(R.string.linkFailure), Toast.LENGTH_LONG).show();
			return;
		}
		// The dialog is indeterminate and cancelable.
		progressDialog = ProgressDialog.show(this, "Connection", "loading...", true, true);
		progressDialog.setIcon(android.R.drawable.ic_dialog_info);
		// The fetch runs off the main thread.
		new Thread(new SearchRunnable(this)).start();
	}

	/**
	 * Appends the page's rows (song, singer, album, size, download page path, lyric path) and
	 * reads the page count; the first page replaces the earlier results.
	 */
	void parseResults(String page)
	{
		// The order matches the cell order of a result row. Each row must have exactly six td
		// cells, or every later value lands in the wrong column.
		ArrayList[] columns = { songNames, singers, albums, sizes, downloadPageUrls, lyricUrls };
		if (currentPage == 1)
		{
			for (ArrayList column : columns)
				column.clear();
		}
		// The 24 skips the length of the pagecount span tag itself, so start points at the first
		// digit.
		int start = page.indexOf("<span class=\"pagecount\">") + 24;
		pageCount = Integer.parseInt(page.substring(start, page.indexOf("<", start)));
		int end = page.indexOf("<tr class=\"song\">");
		while (end != -1)
		{
			for (ArrayList column : columns)
			{
				// The 4 skips "<td>". The search starts at the end of the previous cell, so the
				// cells are read in order.
				start = page.indexOf("<td>", end) + 4;
				end = page.indexOf("</td>", start);
				// For example, a cell holding <a href="/d/7">x</a> stores "/d/7", because 9 is the
				// length of <a href=".
				String cell = page.substring(start, end);
				// The two link cells keep only their href.
				column.add(cell.startsWith("<a href=\"") ? cell.substring(9, cell.indexOf("\"", 9)) : cell);
			}
			// The next row is looked for after the last cell. The loop ends when no row marker is
			// left.
			end = page.indexOf("<tr class=\"song\">", end);
		}
	}
}
