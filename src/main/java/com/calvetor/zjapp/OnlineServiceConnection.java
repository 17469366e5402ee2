package com.calvetor.zjapp;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

/**
 * Keeps OnlinePlayActivity's downloadService in step with the binding. It is null when
 * disconnected.
 */
final class OnlineServiceConnection
  implements ServiceConnection
{
  final OnlinePlayActivity activity;

  OnlineServiceConnection(OnlinePlayActivity paramOnlinePlayActivity)
  {
	this.activity = paramOnlinePlayActivity;
  }

  public final void onServiceConnected(ComponentName paramComponentName, IBinder paramIBinder)
  {
	this.activity.downloadService = ((DownloadBinder)paramIBinder).getService();
  }

  public final void onServiceDisconnected(ComponentName paramComponentName)
  {
	this.activity.downloadService = null;
  }
}
