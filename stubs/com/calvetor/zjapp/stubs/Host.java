package com.calvetor.zjapp.stubs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.calvetor.zjapp.DownLoadService;
import com.calvetor.zjapp.DownloadInfo;
import com.calvetor.zjapp.DownloadRegistry;
import com.calvetor.zjapp.MusicService;
import com.calvetor.zjapp.PlaybackState;
import com.calvetor.zjapp.config.Constants;
import com.calvetor.zjapp.config.Settings;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Stand-in for the host's wiring that Robolectric leaves out: the MediaStore stand-in, the web
 * stand-in behind the proxy properties, media info for every MediaPlayer data source, and the two
 * services, live, with bound connections handed the real DownLoadService binder and started intents
 * delivered to them. Shared by the tests and the start command.
 */
public final class Host
{
	public static DownLoadService downloadService;
	public static MusicService musicService;
	private static ServiceController<DownLoadService> downloads;
	private static ServiceController<MusicService> music;
	private static int startId;

	public static void wire() throws IOException, InterruptedException
	{
		Application app = RuntimeEnvironment.getApplication();
		// Downloads an earlier test left running are paused, as exit pauses them, and let end first.
		for (DownloadInfo info : DownloadRegistry.downloadTasks.values())
			info.setState(2);
		for (Thread thread : Thread.getAllStackTraces().keySet())
			if (thread.getClass().getName().equals("com.calvetor.zjapp.DownloadThread"))
				thread.join(15000);
		shadowOf(Looper.getMainLooper()).idle();
		DownloadRegistry.downloadTasks.clear();
		Constants.runningIds.clear();
		Constants.notificationTurn = 0;
		Settings.queueIds = null;
		Settings.queueTitles = null;
		Settings.queueIndex = 0;
		Settings.playingId = 0;
		Settings.playing = 0;
		Settings.autoStart = true;
		Settings.sortOrder = "_id DESC";
		PlaybackState.playOnIdle = true;
		Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
		WebServer.start();
		WebServer.cutImage = false;
		network(true);
		// Every data source reports 200000 ms and no preparation delay here, unlike a real
		// MediaPlayer, which reads the length from the media.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(200000, 0));
		shadowOf(app).grantPermissions("android.permission.READ_PHONE_STATE");
		downloads = Robolectric.buildService(DownLoadService.class).create();
		downloadService = downloads.get();
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DownLoadService.class),
				downloadService.onBind(null));
		music = Robolectric.buildService(MusicService.class).create();
		musicService = music.get();
		// Robolectric records the services' own bindService calls as started services.
		shadowOf(app).clearStartedServices();
	}

	/** Hands every intent given to startService since the last call to its live service. */
	public static void deliverStartedServices()
	{
		// Android delivers each started intent itself; here the services get them only through
		// this call.
		Intent intent;
		while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null)
		{
			ComponentName c = intent.getComponent();
			if (c != null && c.getClassName().equals(DownLoadService.class.getName()))
				downloads.withIntent(intent).startCommand(0, ++startId);
			else if ("com.assss.ettt.MUSIC_SERVICE".equals(intent.getAction())
					|| c != null && c.getClassName().equals(MusicService.class.getName()))
				music.withIntent(intent).startCommand(0, ++startId);
		}
	}

	/** Runs main-looper work until cond holds, while background threads go on. */
	public static void idleUntil(BooleanSupplier cond)
	{
		long end = System.currentTimeMillis() + 15000;
		while (true)
		{
			shadowOf(Looper.getMainLooper()).idle();
			if (cond.getAsBoolean())
				return;
			if (System.currentTimeMillis() > end)
				throw new AssertionError("condition not met in 15 s");
			try
			{
				Thread.sleep(20);
			}
			catch (InterruptedException e)
			{
				throw new AssertionError(e);
			}
		}
	}

	/** Down points the proxy at a closed port, so every fetch fails; up points it at the web stand-in. */
	public static void network(boolean up) throws IOException
	{
		int port = WebServer.start();
		if (!up)
		{
			ServerSocket closed = new ServerSocket(0);
			port = closed.getLocalPort();
			closed.close();
		}
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(port));
	}
}
