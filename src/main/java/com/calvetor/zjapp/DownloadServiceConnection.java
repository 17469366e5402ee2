package com.calvetor.zjapp;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

/**
 * Keeps the activity's service reference in step with the binding; it is null after the service
 * disconnects.
 */
final class DownloadServiceConnection implements ServiceConnection {
	final DownloadingActivity activity;

	 DownloadServiceConnection(
        DownloadingActivity activity) {
		this.activity = activity;
	}

	@Override
		public final void onServiceConnected(ComponentName name, IBinder service) {
			// Assumes the binder is a DownloadBinder; any other binder throws ClassCastException.
			activity.downloadService = ((DownloadBinder) service).getService();
			
		}

		@Override
		public final void onServiceDisconnected(ComponentName name) {
			activity.downloadService = null;		
		}	 
}
