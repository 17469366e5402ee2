package com.calvetor.zjapp;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

/**
 * Sets the activity's downloadService while the service is bound.
 */
final class SearchServiceConnection implements ServiceConnection
{
	final SearchActivity activity;
	
	SearchServiceConnection(SearchActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onServiceConnected(ComponentName componentname,
			IBinder ibinder)
	{
		// 取service对象
		activity.downloadService = ((DownloadBinder) ibinder).getService();
	}

	@Override
	public final void onServiceDisconnected(ComponentName componentname)
	{
		// Cleared on disconnect, so callers must check for null before use.
		activity.downloadService = null;
	}
	
}
