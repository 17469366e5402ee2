package com.calvetor.zjapp;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Environment;
import android.view.KeyEvent;
import android.widget.GridView;
import com.calvetor.zjapp.stubs.Host;
import com.calvetor.zjapp.stubs.WebServer;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest
{
	@Before
	public void setUp() throws Exception
	{
		Host.wire();
	}

	// Starts with the saved open count and rated apps, and waits for the popup thread.
	private StartActivity start(int opennum, String applist) throws Exception
	{
		// commit writes at once, so the activity started next reads these values.
		RuntimeEnvironment.getApplication().getSharedPreferences("com.calvetor.zjapp.start", 0).edit()
				.putInt("opennum", opennum).putString("applist", applist).commit();
		StartActivity a = Robolectric.setupActivity(StartActivity.class);
		// A thread that has already ended returns from join at once.
		for (Thread t : Thread.getAllStackTraces().keySet())
			if (t instanceof PopAdThread)
				t.join();
		// Runs what the popup thread posted to the main looper.
		shadowOf(getMainLooper()).idle();
		return a;
	}

	@Test
	public void menuItemOpensItsScreen() throws Exception
	{
		StartActivity a = start(0, "");
		((GridView) a.findViewById(R.id.gridTopMenu)).performItemClick(null, 2, 2);
		Intent i = shadowOf(a).getNextStartedActivity();
		assertEquals(ArtistListActivity.class.getName(), i.getComponent().getClassName());
		assertTrue(i.getBooleanExtra("albums", false));
	}

	@Test
	public void popupOnlyOnLaterStartForUnratedApp() throws Exception
	{
		// The first start (open count 0) fetches the popup data but shows no dialog.
		assertEquals("com.example.tunes", start(0, "").popupAppName);
		// Entries of applist end with ";"; a listed package is rated and never prompted.
		start(1, "com.example.tunes;");
		// Null means no dialog has been shown in this test, the first start included.
		assertNull(ShadowDialog.getLatestDialog());
		start(1, "");
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void imageBrokenOffIsFetchedWholeOnNextStart() throws Exception
	{
		File image = new File(Environment.getExternalStorageDirectory(), "download/pop.png");
		WebServer.cutImage = true;
		start(0, "");
		// A broken-off image is not kept, so the next start fetches it again.
		assertFalse(image.exists());
		WebServer.cutImage = false;
		start(1, "");
		assertArrayEquals(Files.readAllBytes(Paths.get("stubs/popad.png")), Files.readAllBytes(image.toPath()));
	}

	@Test
	public void rateRecordsAppAndOpensMarket() throws Exception
	{
		StartActivity a = start(1, "other;");
		ShadowDialog.getLatestDialog().findViewById(R.id.btnRate).performClick();
		// The rated package is appended after the existing entries, with its own ";".
		assertEquals("other;com.example.tunes;", a.prefs.getString("applist", ""));
		assertEquals("market://details?id=com.example.tunes", shadowOf(a).getNextStartedActivity().getDataString());
	}

	@Test
	public void exitPausesRunningDownloadAndSendsServiceIntent() throws Exception
	{
		DownloadInfo info = new DownloadInfo();
		// State 1 is a running download; exit must leave it at 2, paused.
		info.setState(1);
		DownloadRegistry.downloadTasks.put(1, info);
		PlaybackState.playOnIdle = false;
		StartActivity a = start(0, "");
		a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(getMainLooper()).idle();
		assertEquals(2, info.getState());
		List<Intent> started = shadowOf(a).getAllStartedServices();
		// The music service intent is the last one started on exit.
		Intent music = started.get(started.size() - 1);
		assertEquals("com.assss.ettt.MUSIC_SERVICE", music.getAction());
		assertEquals(2, music.getIntExtra("op", 0));
	}
}
