package com.calvetor.zjapp;

import android.os.Binder;

/**
 * Local binder that hands clients the service instance within the same process.
 */
public final class DownloadBinder extends Binder
{
  final DownLoadService service;

  public DownloadBinder(DownLoadService downloadservice)
  {
    super();
	service = downloadservice;
  }

  public final DownLoadService getService()
  {
    return service;
  }
}
