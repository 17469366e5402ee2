package com.calvetor.zjapp;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Environment;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.calvetor.zjapp.config.Constants;
import com.calvetor.zjapp.stubs.Host;
import com.calvetor.zjapp.stubs.WebServer;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DownLoadServiceTest
{
	static final File DIR = new File(Environment.getExternalStorageDirectory(), "MP3Downloads");

	@Before
	public void setUp() throws Exception
	{
		Host.wire();
	}

	/**
	 * A task for file 1 of the stub server, with the temp file next to the final one as
	 * name.mp3.tmp.
	 */
	static DownloadInfo task(String name) throws Exception
	{
		DownloadInfo info = new DownloadInfo();
		info.setQueueId(FileUtil.newQueueId(Host.downloadService));
		info.setFileName(name + ".mp3");
		info.setFileType(".mp3");
		info.setTempPath(DIR + "/" + name + ".mp3.tmp");
		info.setUrl(new URL("http://mp3.sogou.com/files/1.mp3"));
		return info;
	}

	@Test
	public void downloadEndsByteExactWithCompleteNotification() throws Exception
	{
		DownloadInfo info = task("a");
		Host.downloadService.addDownload(info);
		Host.idleUntil(() -> DownloadRegistry.downloadTasks.isEmpty());
		// All five download workers report finished.
		assertEquals(5, info.getFinishedWorkers());
		assertArrayEquals(WebServer.fileBytes(1), Files.readAllBytes(new File(DIR, "a.mp3").toPath()));
		// After completion only the final file remains.
		assertFalse(new File(info.getTempPath()).exists());
		Context app = RuntimeEnvironment.getApplication();
		// The notification id is the queue id.
		Notification n = shadowOf((NotificationManager) app.getSystemService("notification"))
				.getNotification(info.getQueueId());
		TextView percent = (TextView) n.contentView.apply(app, new FrameLayout(app)).findViewById(R.id.txt_percet);
		assertEquals("Complete", percent.getText().toString());
	}

	@Test
	public void failedConnectionOrWholeBodyReplyEndsInStatus3() throws Exception
	{
		Host.network(false);
		DownloadInfo info = task("b");
		Host.downloadService.addDownload(info);
		Host.idleUntil(() -> info.getState() == 3 && Constants.runningIds.isEmpty());
		// A failed task (state 3) stays in the registry under its queue id.
		assertSame(info, DownloadRegistry.downloadTasks.get(info.getQueueId()));
		// A server that ignores Range sends each worker the whole file: none is written at their offsets.
		Host.network(true);
		DownloadInfo whole = task("w");
		whole.setUrl(new URL("http://mp3.sogou.com/whole/1.mp3"));
		Host.downloadService.addDownload(whole);
		Host.idleUntil(() -> whole.getState() == 3 && Constants.runningIds.isEmpty());
		// Zero length shows that no worker wrote its whole-file reply into its range.
		assertEquals(0, new File(whole.getTempPath()).length());
	}

	@Test
	public void savedQueueResumesFromStoredPositions() throws Exception
	{
		byte[] data = WebServer.fileBytes(1);
		// This is a tenth of the file, which is half of worker 0's fifth. For example, 1000 bytes
		// gives 200 per worker and done = 100.
		int done = data.length / 10;
		// The first half of worker 0's range is on disk as 'x': a resumed download keeps it.
		byte[] part = new byte[done];
		Arrays.fill(part, (byte) 'x');
		DIR.mkdirs();
		Files.write(new File(DIR, "c.mp3.tmp").toPath(), part);
		DownloadInfo saved = task("c");
		saved.getPositions()[0] = done;
		saved.setWrittenBytes(done);
		DownloadDatabase db = new DownloadDatabase(Host.downloadService);
		db.open();
		// The columns are queue id, file name, temp path, url, formatted positions, written bytes
		// and total length, then the two fixed values.
		db.execSql("INSERT INTO download_queue VALUES (?,?,?,?,?,?,?,1,'.mp3')", saved.getQueueId(), "c.mp3",
				saved.getTempPath(), saved.getUrl().toString(),
				DownLoadService.formatPositions(saved.getPositions()), done, data.length);
		db.close();
		// A newly created service reads the saved queue and restarts it.
		Robolectric.buildService(DownLoadService.class).create();
		Host.idleUntil(() -> DownloadRegistry.downloadTasks.isEmpty());
		byte[] got = Files.readAllBytes(new File(DIR, "c.mp3").toPath());
		// Expected bytes are the served file with the first done bytes as 'x'. This proves the
		// kept part was not downloaded again.
		System.arraycopy(part, 0, data, 0, done);
		assertArrayEquals(data, got);
	}
}
