package com.calvetor.zjapp;

import android.app.ProgressDialog;
import android.widget.AbsListView;
import android.widget.Toast;

/**
 * Loads the next result page when the list stops scrolling at its end.
 */
final class SearchScrollListener implements android.widget.AbsListView.OnScrollListener
{
	
	final SearchActivity activity;
	
	SearchScrollListener(SearchActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onScroll(AbsListView absListView, int firstVisibleItem,
		int visibleItemCount, int totalItemCount)
	{
		// Index just past the last visible row; it equals the item count only when the final row
		// is visible.
		activity.lastVisibleItem = firstVisibleItem + visibleItemCount;
	}

	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState)
	{
		// 滚动到底部时加载下一页
		if (activity.currentPage < activity.pageCount && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && activity.lastVisibleItem == view.getCount())
		{
			// Page is raised only when the next page loads, so a page missed while offline is
			// tried again.
			if (!FileUtil.isNetworkConnected(activity.getApplicationContext()))
			{
				Toast.makeText(activity,
				activity.getString(R.string.linkFailure), Toast.LENGTH_LONG).show();
			}
			else
			{
				activity.currentPage += 1;
				activity.progressDialog = ProgressDialog.show(activity,
					"Connection", "loading...", true, true);
				activity.progressDialog.setIcon(android.R.drawable.ic_dialog_info);
				new Thread(new SearchRunnable(activity)).start();
			}
		}
	}

}
