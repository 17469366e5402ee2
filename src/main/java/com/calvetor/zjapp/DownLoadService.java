package com.calvetor.zjapp;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.widget.RemoteViews;

import com.calvetor.zjapp.config.Constants;

import java.io.File;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Runs the download queue: one task at a time, its file fetched by five DownloadWorkers.
 */
public final class DownLoadService extends Service
{
	NotificationManager notificationManager;
	CountDownLatch latch;
	private DownloadNotificationHandler notificationHandler;
	private DownloadToastHandler toastHandler;

	public void onCreate()
	{
		super.onCreate();
		notificationManager = (NotificationManager) getSystemService("notification");
		notificationHandler = new DownloadNotificationHandler(this);
		toastHandler = new DownloadToastHandler(this);
		// Unfinished rows come back waiting, with the positions the workers reached, and the queue runs on.
		DownloadDatabase db = new DownloadDatabase(this);
		db.open();
		Cursor cursor = db.query("SELECT * FROM download_queue WHERE downstatus<>2");
		while (cursor.moveToNext())
		{
			DownloadInfo info = new DownloadInfo();
			info.setStatus(cursor.getInt(cursor.getColumnIndex("_queueid")));
			info.setFileName(cursor.getString(cursor.getColumnIndex("filename")));
			info.setTempPath(cursor.getString(cursor.getColumnIndex("filepath")));
			try
			{
				info.setUrl(new URL(cursor.getString(cursor.getColumnIndex("downurl"))));
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			String[] pos = cursor.getString(cursor.getColumnIndex("downpos")).split(",");
			long[] positions = info.getSpeedHistory();
			for (int i = 0; i < pos.length && i < positions.length; i++)
				positions[i] = Long.parseLong(pos[i]);
			info.setTotalBytes(cursor.getLong(cursor.getColumnIndex("downsize")));
			info.setDownloadedBytes(cursor.getLong(cursor.getColumnIndex("filelen")));
			if (info.getDownloadedBytes() > 0)
				info.setThreadCount((int) (info.getTotalBytes() * 100 / info.getDownloadedBytes()));
			info.setProgressText(cursor.getString(cursor.getColumnIndex("filetype")));
			DownloadRegistry.downloadTasks.put(info.getStatus(), info);
		}
		cursor.close();
		db.close();
		startNext();
	}

	public IBinder onBind(Intent intent)
	{
		return new DownloadBinder(this);
	}

	public void addDownload(DownloadInfo info)
	{
		info.setPercent(0);
		DownloadRegistry.downloadTasks.put(info.getStatus(), info);
		DownloadDatabase db = new DownloadDatabase(this);
		db.open();
		db.execSql("INSERT INTO download_queue (_queueid, filename, filepath, downurl, downpos, downsize, filelen, downstatus, filetype) VALUES (?,?,?,?,?,?,?,?,?)",
				info.getStatus(), info.getFileName(), info.getTempPath(), String.valueOf(info.getUrl()),
				formatPositions(info.getSpeedHistory()), 0, 0, 0, info.getProgressText());
		db.close();
		// Otherwise it waits until the running download ends.
		if (Constants.queueIds.isEmpty())
			new DownloadThread(this, info).start();
	}

	void runDownload(final DownloadInfo info) throws Exception
	{
		final int id = info.getStatus();
		info.setPercent(1);
		Constants.queueIds.add(id);
		Notification notification = new Notification();
		notification.icon = android.R.drawable.stat_sys_download;
		notification.tickerText = info.getFileName();
		notification.when = System.currentTimeMillis();
		notification.contentView = new RemoteViews(getPackageName(), R.layout.download_notification);
		long length = -1;
		try
		{
			HttpURLConnection http = (HttpURLConnection) info.getUrl().openConnection();
			http.setConnectTimeout(5000);
			length = http.getContentLength();
			http.disconnect();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		if (length <= 0)
			info.setPercent(3);
		else
		{
			info.setDownloadedBytes(length);
			File temp = new File(info.getTempPath());
			temp.getParentFile().mkdirs();
			RandomAccessFile file = new RandomAccessFile(temp, "rw");
			int n = info.getSpeedHistory().length;
			long block = length / n;
			latch = new CountDownLatch(n);
			for (int i = 0; i < n; i++)
				new Thread(new DownloadWorker(this, info, file, i * block,
						i == n - 1 ? length - 1 : (i + 1) * block - 1, length, i)).start();
			long last = info.getTotalBytes();
			// Workers that see status 2, 3 or 4 return without counting down.
			while (!latch.await(1, TimeUnit.SECONDS) && info.getPercent() == 1)
			{
				long total = info.getTotalBytes();
				info.setThreadCount((int) (total * 100 / length));
				info.setSpeed((total - last) / 1024 + "k/s");
				last = total;
				if (Constants.counter == id || !Constants.queueIds.contains(Constants.counter))
					notificationHandler.obtainMessage(3, info.getThreadCount(), id, notification).sendToTarget();
			}
			if (info.getPercent() == 1)
			{
				file.close();
				temp.renameTo(new File(temp.getParentFile(), info.getFileName()));
				info.setThreadCount(100);
				DownloadDatabase db = new DownloadDatabase(this);
				db.open();
				db.execSql("UPDATE download_queue SET downstatus=2, downsize=?, filelen=? WHERE _queueid=?", length, length, id);
				db.close();
				toast(2, info.getFileName());
				notificationHandler.obtainMessage(4, 100, id, notification).sendToTarget();
			}
		}
		final int percent = info.getPercent();
		if (percent == 3)
		{
			notificationHandler.obtainMessage(6, 0, id, notification).sendToTarget();
			toast(1, info.getFileName());
		}
		else if (percent == 4)
		{
			DownloadDatabase db = new DownloadDatabase(this);
			db.open();
			db.execSql("DELETE FROM download_queue WHERE _queueid=?", id);
			db.close();
			if (info.isFinished())
				FileUtil.deleteFile(info.getTempPath());
		}
		// After the notifications queued before it, as the progress update reads the registry.
		notificationHandler.post(new Runnable()
		{
			public void run()
			{
				if (percent == 1 || percent == 4)
					DownloadRegistry.downloadTasks.remove(id);
				Constants.queueIds.remove(Integer.valueOf(id));
				if (percent != 2)
					startNext();
			}
		});
	}

	private void startNext()
	{
		for (DownloadInfo info : DownloadRegistry.downloadTasks.values())
			if (info.getPercent() == 0)
			{
				new DownloadThread(this, info).start();
				return;
			}
	}

	private void toast(int what, String fileName)
	{
		Message message = toastHandler.obtainMessage(what);
		Bundle bundle = new Bundle();
		bundle.putString("NAME", fileName);
		message.setData(bundle);
		message.sendToTarget();
	}

	/** The workers' positions as kept in download_queue.downpos, e.g. "0,1024,2048,3072,4096". */
	static String formatPositions(long[] positions)
	{
		StringBuilder text = new StringBuilder();
		for (int i = 0; i < positions.length; i++)
			text.append(i == 0 ? "" : ",").append(positions[i]);
		return text.toString();
	}
}
