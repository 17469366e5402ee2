package com.calvetor.zjapp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.calvetor.zjapp.stubs.Host;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowVideoView;

@RunWith(RobolectricTestRunner.class)
public class OnlinePlayActivityTest
{
	/**
	 * Built in setUp from the intent that the search screen's result dialog starts.
	 */
	OnlinePlayActivity activity;
	String fileUrl;

	// Previews the first result of a search for "Anna" and waits until it streams.
	@Before
	public void setUp() throws Exception
	{
		Host.wire();
		SearchActivity search = Robolectric.setupActivity(SearchActivity.class);
		search.searchInput.setText("Anna");
		search.findViewById(R.id.searchButton).performClick();
		Host.idleUntil(() -> !search.progressDialog.isShowing());
		shadowOf((ListView) search.findViewById(R.id.searchResults)).performItemClick(0);
		// Item 1 of the result's dialog is the one whose started intent is read next; item 0
		// downloads.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		activity = Robolectric.buildActivity(OnlinePlayActivity.class, shadowOf(search).getNextStartedActivity()).setup().get();
		fileUrl = "http://mp3.sogou.com/files/" + ((String) search.downloadPageUrls.get(0)).replace("down.so?id=", "") + ".mp3";
		// The URI is set after setup returns, so the test waits for it rather than reading it at
		// once.
		Host.idleUntil(() -> player().getVideoURIString() != null);
	}

	ShadowVideoView player()
	{
		return shadowOf((VideoView) activity.findViewById(R.id.onlinePlayer));
	}

	@Test
	public void previewPlaysFileUrl()
	{
		assertEquals("Love Story Again", ((TextView) activity.findViewById(R.id.onlineSong)).getText().toString());
		assertEquals(fileUrl, player().getVideoURIString());
		assertEquals(ShadowVideoView.START, player().getCurrentVideoState());
	}

	@Test
	public void downloadQueuesIt()
	{
		activity.findViewById(R.id.onlineDownload).performClick();
		// Host.wire empties the registry before each test, so the first task is the one this click
		// queued.
		assertEquals(fileUrl, DownloadRegistry.downloadTasks.values().iterator().next().getUrl().toString());
	}
}
