package com.calvetor.zjapp;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

/**
 * Keeps MusicService's downloadService reference in step with the download service binding.
 */
final class MusicServiceConnection
  implements ServiceConnection
{
  final MusicService service;

  MusicServiceConnection(MusicService paramMusicService)
  {
	this.service = paramMusicService;
  }

  public final void onServiceConnected(ComponentName paramComponentName, IBinder paramIBinder)
  {
	// The binder must be a DownloadBinder, or the cast fails.
	this.service.downloadService = ((DownloadBinder)paramIBinder).getService();
  }

  public final void onServiceDisconnected(ComponentName paramComponentName)
  {
	// Cleared on disconnect, so users must check for null.
	this.service.downloadService = null;
  }
}
