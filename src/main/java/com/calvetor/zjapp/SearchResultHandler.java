package com.calvetor.zjapp;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class SearchResultHandler extends Handler
{
	final SearchActivity activity;

	SearchResultHandler(SearchActivity activity)
	{
		this.activity = activity;
	}

	/**
	 * Runs on the UI thread after a search: closes the progress dialog, then shows either the
	 * error or the refreshed list.
	 */
	@Override
	public final void handleMessage(Message message)
	{
		if (activity.progressDialog != null) {
			// Dismiss may throw, for example when the window is already gone; that is ignored so
			// the results still show.
			try {
				activity.progressDialog.dismiss();
			} catch (Exception e) {
			}
		}
		if (activity.searchFailed) {
			Toast.makeText(activity, activity.failureMessage, Toast.LENGTH_LONG).show();
			// The flag is reset so the next search is not reported as failed.
			activity.searchFailed = false;
			return;
		}
		try {
			activity.resultsAdapter.notifyDataSetChanged();
		} catch (Exception e) {
			Toast.makeText(activity,
					activity.getString(R.string.search_data_falied), Toast.LENGTH_LONG).show();
			return;
		}
		try {
			activity.searchCountPrefs = activity
					.getSharedPreferences("com.assss.ettt.searchcount", Context.MODE_PRIVATE);
			// Counts searches in a private preference store; it defaults to 0 if the count was
			// never written.
			activity.searchCount = activity.searchCountPrefs.getInt("com.assss.ettt.searchcount", 0);

			// 第6次搜索时提示评分
			if (activity.searchCount == 6)
			{
				new AlertDialog.Builder(activity)
						.setTitle("Rate it")
						.setIcon(android.R.drawable.ic_dialog_info)
						.setMessage(activity.getString(R.string.rate_massage))
						.setPositiveButton("Rate", new RateClickListener(this))
						.setNegativeButton("Cancel", new CancelClickListener(this))
						.create().show();

			}
			// The count stops rising at 18, so the prompt cannot appear again after count 6 has
			// passed.
			if (activity.searchCount < 18) {
				SharedPreferences.Editor editor = activity.searchCountPrefs.edit();
				editor.putInt("com.assss.ettt.searchcount", 1 + activity.searchCount);
				editor.commit();
			}
		} catch (Exception e) {
		}
	}
	
}
