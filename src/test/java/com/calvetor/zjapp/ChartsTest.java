package com.calvetor.zjapp;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.widget.ListView;
import android.widget.TextView;
import com.calvetor.zjapp.stubs.Host;
import com.calvetor.zjapp.stubs.WebServer;
import java.io.File;
import java.nio.file.Files;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ChartsTest
{
	@Before
	public void setUp() throws Exception
	{
		Host.wire();
	}

	// Opens the first chart from the chart list.
	private ChartMusicActivity openChart()
	{
		ChartsActivity charts = Robolectric.setupActivity(ChartsActivity.class);
		((ListView) charts.findViewById(R.id.chartsList)).performItemClick(null, 0, 0);
		Intent i = shadowOf(charts).getNextStartedActivity();
		// The chart screen is built from the intent the list started, so it gets the same extras.
		return Robolectric.buildActivity(ChartMusicActivity.class, i).setup().get();
	}

	@Test
	public void chartListsItsRankedSongs()
	{
		ChartMusicActivity a = openChart();
		// songList is filled after the fetch, so the test waits for it.
		Host.idleUntil(() -> a.songList != null);
		assertFalse(a.progressDialog.isShowing());
		assertTrue(a.songList.getAdapter().getCount() >= 3);
		android.view.View row = a.songList.getAdapter().getView(0, null, a.songList);
		// The first row shows rank 1 with the title and singer served by the stub server.
		assertEquals("1", ((TextView) row.findViewById(R.id.txtChartNum)).getText().toString());
		assertEquals("Hello Again", ((TextView) row.findViewById(R.id.music)).getText().toString());
		assertEquals("Eve Fox", ((TextView) row.findViewById(R.id.singer)).getText().toString());
	}

	@Test
	public void downloadQueuesTheSong() throws Exception
	{
		ChartMusicActivity a = openChart();
		Host.idleUntil(() -> a.songList != null && a.service != null);
		a.songList.performItemClick(null, 0, 0);
		// Item 0 of the song dialog is download.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		// The saved name is "title-singer.mp3" in MP3Downloads.
		File f = new File(Environment.getExternalStorageDirectory(), "MP3Downloads/Hello Again-Eve Fox.mp3");
		// The test waits for both the file and an empty task registry, then compares against the
		// bytes served for file 1.
		Host.idleUntil(() -> f.exists() && DownloadRegistry.downloadTasks.isEmpty());
		assertArrayEquals(WebServer.fileBytes(1), Files.readAllBytes(f.toPath()));
	}

	@Test
	public void failedFetchShowsLinkFailure() throws Exception
	{
		// The network is turned off before the chart opens, so its very first fetch fails.
		Host.network(false);
		ChartMusicActivity a = openChart();
		Host.idleUntil(() -> a.getString(R.string.linkFailure).equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(a.progressDialog.isShowing());
	}
}
