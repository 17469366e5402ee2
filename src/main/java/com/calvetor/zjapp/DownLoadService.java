package com.calvetor.zjapp;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.util.concurrent.CountDownLatch;

public final class DownLoadService extends Service
{
	NotificationManager notificationManager;
	CountDownLatch latch;

	public IBinder onBind(Intent intent)
	{
		return new DownloadBinder(this);
	}

	public void addDownload(DownloadInfo info)
	{
	}

	void runDownload(DownloadInfo info)
	{
	}

	static String formatPositions(long[] positions)
	{
		return "";
	}
}
