package com.calvetor.zjapp;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;

import com.calvetor.zjapp.config.Constants;

/**
 * Updates a download's notification; arg2 is the download id and also the notification id.
 */
final class DownloadNotificationHandler extends Handler
{
  final DownLoadService service;

  DownloadNotificationHandler(DownLoadService downloadservice)
  {
    super();
    service = downloadservice;
  }

  public final void handleMessage(Message message)
  {
    Notification notification = (Notification)message.obj;
    Constants.lastNotificationTime = System.currentTimeMillis();
    int downloadId = message.arg2;
    try {
        // Advances notificationTurn to the next id in Constants.runningIds, wrapping to the start:
        // with list [5,8,9] and turn 9 it becomes 5.
        if (Constants.runningIds.size() != 1) {
          // If the turn is not in the list, it stays the same.
          for (int i = 0; i < Constants.runningIds.size(); i++)
              if (Constants.notificationTurn == Constants.runningIds.get(i)) {
                  if ((i + 1) >= Constants.runningIds.size())
                      Constants.notificationTurn=Constants.runningIds.get(0);
                  else
                      Constants.notificationTurn=Constants.runningIds.get(i+1);
                break;
              }
        }else {
            Constants.notificationTurn=Constants.runningIds.get(0);
        }
    } catch (Exception e) {
        Constants.notificationTurn = downloadId;
    }
    switch (message.what) {
    // what 6 marks a connection error; FLAG_AUTO_CANCEL makes a tap remove the notification.
    case 6:
      notification.flags = Notification.FLAG_AUTO_CANCEL;
      notification.icon = android.R.drawable.stat_notify_error;
      notification.contentView.setImageViewResource(R.id.img_download, android.R.drawable.presence_busy);
      notification.contentView.setTextViewText(R.id.txt_percet, "Connection Error");
      notification.contentView.setTextColor(R.id.txt_filename, Color.RED);
      notification.contentIntent = PendingIntent.getActivity(service.getApplicationContext(), 0,
      new Intent(service, DownloadingActivity.class),
               PendingIntent.FLAG_UPDATE_CURRENT);
      service.notificationManager.notify(downloadId, notification);
      break;
    // what 3 means progress: arg1 is the percent from 0 to 100, and the task must still be in
    // DownloadRegistry.
    case 3:
      notification = (Notification)message.obj;
      int progress = message.arg1;
      // Throws if the task is no longer registered; this part is outside the try.
      notification.contentView.setTextViewText(R.id.txt_filename,
                        DownloadRegistry.downloadTasks.get(message.arg2).getFileName());
      notification.contentView.setProgressBar(R.id.progress_download, 100, progress, false);
      notification.contentView.setTextViewText(R.id.txt_percet, (new StringBuilder(String.valueOf(progress))).append("%").toString());
      notification.contentIntent = PendingIntent.getActivity(service.getApplicationContext(), 0,
              new Intent(service, StartActivity.class),
              PendingIntent.FLAG_UPDATE_CURRENT);
      service.notificationManager.notify(downloadId, notification);
      break;
    // what 4 means complete: the bar is filled and the notification can be dismissed.
    case 4:
      notification.flags = Notification.FLAG_AUTO_CANCEL;
      notification.contentView.setProgressBar(R.id.progress_download, 100, 100, false);
      notification.contentIntent = PendingIntent.getActivity(service.getApplicationContext(), 0,
                  new Intent(service, DownloadingActivity.class),
                  PendingIntent.FLAG_UPDATE_CURRENT);
      notification.contentView.setTextViewText(R.id.txt_percet, "Complete");
      service.notificationManager.notify(downloadId, notification);
    }
    super.handleMessage(message);
  }
}
