package com.calvetor.zjapp;

import android.os.Message;
import android.widget.Toast;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Builds the search URL, downloads the page and parses it in the background, then signals
 * resultHandler.
 */
final class SearchRunnable implements Runnable 
{
	final SearchActivity activity;

	SearchRunnable(SearchActivity activity) {
		this.activity = activity;
	}

	public final void run() 
	{
		activity.searchUrl = "http://mp3.sogou.com/music.so?pf=mp3&query=*&w=02009900&dr=1&page=";
		String encoded = activity.searchInput.getText().toString();
		try {
			// The keyword is sent in GB2312. If encoding fails, the raw text is used as is.
			encoded = URLEncoder.encode(encoded, "gb2312");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// 新的关键字或重新搜索时从第一页开始
		if (!encoded.equals(activity.lastQuery) || activity.newSearch) {
			activity.currentPage = 1;
		}
		activity.newSearch = false;
		activity.searchUrl = activity.searchUrl.replace("*", encoded);
		// A page of 0 means none was set, so it is treated as the first page.
		if (activity.currentPage == 0) {
			activity.currentPage = 1;
		}
		// The page number goes last, for example query "abc" on page 2 gives "...&page=2".
		activity.searchUrl = (new StringBuilder(String.valueOf(activity.searchUrl)))
				.append(String.valueOf(activity.currentPage)).toString();
		activity.lastQuery = encoded;
		try {
			String data = FileUtil.downloadPage(activity.searchUrl);
			activity.parseResults(data);
			Message message = new Message();
			try {
				// Sent even when parsing returned no rows, so the handler still closes the dialog
				// and refreshes the list.
				activity.resultHandler.sendMessage(message);
			} catch (IllegalStateException e) {
				Toast.makeText(
						activity, activity
								.getString(R.string.search_data_falied), Toast.LENGTH_LONG)
						.show();
			} catch (Exception e) {
				Toast.makeText(
						activity, activity
								.getString(R.string.search_data_falied), Toast.LENGTH_LONG).show();
			}
		} catch (Exception e) {
			// The handler closes the dialog, shows the failure and clears the flag.
			activity.failureMessage = activity.getString(R.string.linkFailure);
			activity.searchFailed = true;
			activity.resultHandler.sendMessage(new Message());
		}
	}
	
}
