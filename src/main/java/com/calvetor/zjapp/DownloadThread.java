package com.calvetor.zjapp;

/**
 * Runs one download off the UI thread.
 */
final class DownloadThread extends Thread
{
  private final DownloadInfo task;
  final DownLoadService service;

  DownloadThread(DownLoadService downloadservice, DownloadInfo downloadinfo)
  {
    super();
    service = downloadservice;
    task = downloadinfo;
  }

  public final void run()
  {
      try
      {
          // Exceptions are only logged, so a failure does not stop the service.
          service.runDownload(task);
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
  }
}
