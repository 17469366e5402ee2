package com.calvetor.zjapp;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.widget.AbsListView;
import android.widget.ListView;

import com.calvetor.zjapp.stubs.Host;
import com.calvetor.zjapp.stubs.WebServer;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest
{
	SearchActivity activity;
	ListView list;

	@Before
	public void setUp() throws Exception
	{
		Host.wire();
		activity = Robolectric.setupActivity(SearchActivity.class);
		list = activity.findViewById(R.id.searchResults);
	}

	void search(String keyword)
	{
		activity.searchInput.setText(keyword);
		activity.findViewById(R.id.searchButton).performClick();
		Host.idleUntil(() -> !activity.progressDialog.isShowing());
	}

	@Test
	public void searchListsMatchesAndScrollLoadsPage2()
	{
		search("Anna");
		// Three rows of the catalogue have "anna" in title, singer or album; a page holds 10, so
		// one page.
		assertEquals(3, list.getCount());
		assertEquals("Love Story Again", activity.songNames.get(0));
		assertEquals("Anna Bell", activity.singers.get(0));
		assertEquals("First Light", activity.albums.get(0));
		search("love");
		// One full page of 10; "love" matches 12 rows, so page 2 holds the other 2.
		assertEquals(10, list.getCount());
		AbsListView.OnScrollListener scroll = shadowOf(list).getOnScrollListener();
		// First visible 0, 10 visible of 10: the last row is on screen, so the next idle scroll
		// state asks for page 2.
		scroll.onScroll(list, 0, 10, 10);
		// Offline, the end of the list only tells so; page 2 still loads once back online.
		ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo up = cm.getActiveNetworkInfo();
		// No active network is what the app reads as offline.
		shadowOf(cm).setActiveNetworkInfo(null);
		scroll.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		assertEquals(activity.getString(R.string.linkFailure), ShadowToast.getTextOfLatestToast());
		// Puts back the network saved above, so the same scroll now fetches.
		shadowOf(cm).setActiveNetworkInfo(up);
		scroll.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		Host.idleUntil(() -> !activity.progressDialog.isShowing());
		assertEquals(12, list.getCount());
		// The server filters on title, singer and album together, so every row of both pages must
		// contain it.
		for (int i = 0; i < 12; i++)
			assertTrue((activity.songNames.get(i) + "|" + activity.singers.get(i) + "|" + activity.albums.get(i))
					.toLowerCase().contains("love"));
	}

	@Test
	public void seventhSearchPromptsOnceToRate()
	{
		List<Dialog> prompts = null;
		for (int i = 1; i <= 8; i++)
		{
			search("Anna");
			prompts = ShadowDialog.getShownDialogs().stream()
					.filter(d -> "Rate it".equals(String.valueOf(shadowOf((AlertDialog) d).getTitle()))).collect(Collectors.toList());
			// Searches 1 to 6 show no prompt; the 7th shows one and the 8th adds none, so the
			// count stays at 1.
			assertEquals("search " + i, i < 7 ? 0 : 1, prompts.size());
		}
		((AlertDialog) prompts.get(0)).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(getMainLooper()).idle();
		Intent view = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		// Rating opens the market page of the app's own package.
		assertEquals("market://details?id=com.calvetor.zjapp", view.getDataString());
	}

	@Test
	public void failedFetchShowsLinkFailureThenNextSearchItsResults() throws Exception
	{
		// Down points the proxy at a closed port, so the search fetch fails.
		Host.network(false);
		search("Anna");
		assertEquals(activity.getString(R.string.linkFailure), ShadowToast.getTextOfLatestToast());
		Host.network(true);
		// The next search after a failure must list results again.
		search("Anna");
		assertEquals(3, list.getCount());
	}

	@Test
	public void downloadQueuesTask() throws Exception
	{
		search("Anna");
		shadowOf(list).performItemClick(0);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		// The file stays once the task has run, while a fast download leaves the registry at once.
		File f = new File(Environment.getExternalStorageDirectory(), "MP3Downloads/Love Story Again-Anna Bell.mp3");
		Host.idleUntil(() -> f.exists() && DownloadRegistry.downloadTasks.isEmpty());
		// "down.so?id=1", for example, gives the id "1", the catalogue row served as file 1.
		String id = ((String) activity.downloadPageUrls.get(0)).replace("down.so?id=", "");
		// The saved file must be byte for byte what the server sends for that id.
		assertArrayEquals(WebServer.fileBytes(Integer.parseInt(id)), Files.readAllBytes(f.toPath()));
	}
}
