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
	/**
	 * Counted down by the workers of the running task; replaced on each runDownload.
	 */
	CountDownLatch latch;
	private DownloadNotificationHandler notificationHandler;
	private DownloadToastHandler toastHandler;

	public void onCreate()
	{
		super.onCreate();
		notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		notificationHandler = new DownloadNotificationHandler(this);
		toastHandler = new DownloadToastHandler(this);
		// Unfinished rows come back waiting, with the positions the workers reached, and the queue runs on.
		DownloadDatabase db = new DownloadDatabase(this);
		db.open();
		// downstatus 2 marks a finished row; every other row is reloaded.
		Cursor cursor = db.query("SELECT * FROM download_queue WHERE downstatus<>2");
		while (cursor.moveToNext())
		{
			DownloadInfo info = new DownloadInfo();
			info.setQueueId(cursor.getInt(cursor.getColumnIndex("_queueid")));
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
			// One comma-separated position per worker; extra values are dropped, and missing ones
			// keep the array's initial values.
			String[] pos = cursor.getString(cursor.getColumnIndex("downpos")).split(",");
			long[] positions = info.getPositions();
			for (int i = 0; i < pos.length && i < positions.length; i++)
				positions[i] = Long.parseLong(pos[i]);
			info.setWrittenBytes(cursor.getLong(cursor.getColumnIndex("downsize")));
			info.setFileLength(cursor.getLong(cursor.getColumnIndex("filelen")));
			// A row with filelen 0 keeps its percent, as dividing by it would fail.
			if (info.getFileLength() > 0)
				info.setPercent((int) (info.getWrittenBytes() * 100 / info.getFileLength()));
			info.setFileType(cursor.getString(cursor.getColumnIndex("filetype")));
			DownloadRegistry.downloadTasks.put(info.getQueueId(), info);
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
		// States used here: 0 waiting, 1 running, 3 failed, 4 removed.
		info.setState(0);
		DownloadRegistry.downloadTasks.put(info.getQueueId(), info);
		DownloadDatabase db = new DownloadDatabase(this);
		db.open();
		// A new row starts with downsize 0, filelen 0 and downstatus 0.
		db.execSql("INSERT INTO download_queue (_queueid, filename, filepath, downurl, downpos, downsize, filelen, downstatus, filetype) VALUES (?,?,?,?,?,?,?,?,?)",
				info.getQueueId(), info.getFileName(), info.getTempPath(), String.valueOf(info.getUrl()),
				formatPositions(info.getPositions()), 0, 0, 0, info.getFileType());
		db.close();
		// Otherwise it waits until the running download ends.
		if (Constants.runningIds.isEmpty())
			new DownloadThread(this, info).start();
	}

	void runDownload(final DownloadInfo info) throws Exception
	{
		final int id = info.getQueueId();
		info.setState(1);
		// While runningIds is not empty, addDownload starts nothing new.
		Constants.runningIds.add(id);
		Notification notification = new Notification();
		notification.icon = android.R.drawable.stat_sys_download;
		notification.tickerText = info.getFileName();
		notification.when = System.currentTimeMillis();
		notification.contentView = new RemoteViews(getPackageName(), R.layout.download_notification);
		// Stays -1 if the probe throws; any length of 0 or less marks the task failed (state 3)
		// and nothing is fetched.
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
			info.setState(3);
		else
		{
			info.setFileLength(length);
			File temp = new File(info.getTempPath());
			temp.getParentFile().mkdirs();
			RandomAccessFile file = new RandomAccessFile(temp, "rw");
			int n = info.getPositions().length;
			// For example length 1000 and n 5: block 200, ranges 0-199 up to 800-999. The last
			// worker takes the remainder, so length 1003 gives it 800-1002.
			long block = length / n;
			latch = new CountDownLatch(n);
			for (int i = 0; i < n; i++)
				new Thread(new DownloadWorker(this, info, file, i * block,
						i == n - 1 ? length - 1 : (i + 1) * block - 1, length, i)).start();
			// Starting from the resumed byte count, the first speed sample counts only new bytes.
			long last = info.getWrittenBytes();
			// Workers that see status 2, 3 or 4 return without counting down.
			while (!latch.await(1, TimeUnit.SECONDS) && info.getState() == 1)
			{
				long total = info.getWrittenBytes();
				info.setPercent((int) (total * 100 / length));
				// Samples are about a second apart, so the byte difference / 1024 reads as k/s:
				// 204800 bytes gives "200k/s".
				info.setSpeed((total - last) / 1024 + "k/s");
				last = total;
				// Only the task whose turn it is posts progress, or any running task when the
				// turn's task is not running.
				if (Constants.notificationTurn == id || !Constants.runningIds.contains(Constants.notificationTurn))
					notificationHandler.obtainMessage(3, info.getPercent(), id, notification).sendToTarget();
			}
			// Still 1 means every worker counted down with no stop or failure.
			if (info.getState() == 1)
			{
				file.close();
				// The temp file takes the final name in its own directory.
				temp.renameTo(new File(temp.getParentFile(), info.getFileName()));
				info.setPercent(100);
				DownloadDatabase db = new DownloadDatabase(this);
				db.open();
				db.execSql("UPDATE download_queue SET downstatus=2, downsize=?, filelen=? WHERE _queueid=?", length, length, id);
				db.close();
				toast(2, info.getFileName());
				notificationHandler.obtainMessage(4, 100, id, notification).sendToTarget();
			}
		}
		// Captured final for the runnable posted below.
		final int state = info.getState();
		if (state == 3)
		{
			notificationHandler.obtainMessage(6, 0, id, notification).sendToTarget();
			toast(1, info.getFileName());
		}
		else if (state == 4)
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
				// Finished (still 1) and removed (4) tasks leave the registry; failed ones stay
				// listed.
				if (state == 1 || state == 4)
					DownloadRegistry.downloadTasks.remove(id);
				Constants.runningIds.remove(Integer.valueOf(id));
				// A state 2 task does not start the next one.
				if (state != 2)
					startNext();
			}
		});
	}

	private void startNext()
	{
		// Starts the first waiting task in the map's iteration order, at most one.
		for (DownloadInfo info : DownloadRegistry.downloadTasks.values())
			if (info.getState() == 0)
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
