package com.calvetor.zjapp;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

/**
 * Stores the bound download service on the chart activity and clears it on disconnect.
 */
final class ChartMusicServiceConnection implements ServiceConnection
{
  final ChartMusicActivity activity;

  ChartMusicServiceConnection(ChartMusicActivity chartmusicactivity)
  {
    activity = chartmusicactivity;
  }

  public final void onServiceConnected(ComponentName name, IBinder service)
  {
    // The cast assumes the service returned a DownloadBinder from the same process.
    DownloadBinder db = (DownloadBinder)service;
    activity.service = db.getService();
  }

  public final void onServiceDisconnected(ComponentName name)
  {
    // After a disconnect the service is null, so callers must handle it being missing.
    activity.service = null;
  }
}
