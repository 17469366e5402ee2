package com.calvetor.zjapp;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/**
 * Shows the finishing toast for a download; the file name is taken from the "NAME" extra.
 */
final class DownloadToastHandler extends Handler
{
  final DownLoadService service;

  DownloadToastHandler(DownLoadService downloadservice)
  {
    super();
    service = downloadservice;
  }

  public final void handleMessage(Message message)
  {
      String fileName = message.getData().getString("NAME");
      switch (message.what)
      {
      // what 2 means success and what 1 means failure; any other value does nothing.
      case 2:
        // String.valueOf turns a missing name into "null" instead of throwing.
        Toast.makeText(service.getApplicationContext(),
            (new StringBuilder(String.valueOf(fileName))).append(service.getString(R.string.download_success)).toString(), Toast.LENGTH_LONG).show();
        break;

      case 1:
        Toast.makeText(service.getApplicationContext(), (new StringBuilder(String.valueOf(fileName))).append(service.getString(R.string.download_failed)).toString(),
            Toast.LENGTH_LONG).show();
        break;
      }
  }
}
