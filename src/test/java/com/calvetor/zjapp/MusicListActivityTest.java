package com.calvetor.zjapp;

import static android.app.AlertDialog.BUTTON_POSITIVE;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.calvetor.zjapp.config.Settings;
import com.calvetor.zjapp.stubs.Host;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MusicListActivityTest
{
	@Before
	public void setUp() throws Exception
	{
		Host.wire();
	}

	static <T extends Activity> T open(Class<T> c, Intent i)
	{
		// setClass gives an intent with no component its target. The intent from
		// getNextStartedActivity already has this same class.
		return Robolectric.buildActivity(c, i.setClass(RuntimeEnvironment.getApplication(), c)).setup().get();
	}

	// Taps the row, then the song menu's item.
	static void menu(MusicListActivity a, int row, int item)
	{
		// Both the position and the id passed are the row number.
		a.listView.performItemClick(null, row, row);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
		shadowOf(getMainLooper()).idle();
	}

	static void yes()
	{
		ShadowAlertDialog.getLatestAlertDialog().getButton(BUTTON_POSITIVE).performClick();
		shadowOf(getMainLooper()).idle();
	}

	// Taps a row of the artist or album list and opens the song list it starts.
	static MusicListActivity tap(Intent i, int row)
	{
		ArtistListActivity a = open(ArtistListActivity.class, i);
		((android.widget.ListView) a.findViewById(R.id.artistListView)).performItemClick(null, row, row);
		// The song list opens with exactly the intent the artist or album screen started.
		return open(MusicListActivity.class, shadowOf(a).getNextStartedActivity());
	}

	@Test
	public void listsEverySongWithMinutesAndSeconds()
	{
		MusicListActivity a = open(MusicListActivity.class, new Intent());
		// The stub library holds four songs; durations show as mm:ss, so 100 s shows as 01:40.
		assertEquals(4, a.listAdapter.getCount());
		View row = a.listAdapter.getView(0, null, a.listView);
		assertEquals("Long Road", ((TextView) row.findViewById(R.id.music)).getText().toString());
		assertEquals("01:40", ((TextView) row.findViewById(R.id.time)).getText().toString());
	}

	@Test
	public void sortReordersTheSongsShown()
	{
		MusicListActivity a = open(MusicListActivity.class, new Intent());
		// Menu item 1 opens sorting; after choice 1 the titles are in alphabetical order.
		shadowOf(a).clickMenuItem(1);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		View row = a.listAdapter.getView(1, null, a.listView);
		assertEquals("Morning Light", ((TextView) row.findViewById(R.id.music)).getText().toString());
		assertArrayEquals(new String[] { "Long Road", "Morning Light", "Night Drive", "Rain Song" }, a.titles);
	}

	@Test
	public void listsAnArtistsSongs()
	{
		assertArrayEquals(new String[] { "Rain Song", "Morning Light" }, tap(new Intent(), 0).titles);
	}

	@Test
	public void listsAnAlbumsSongs()
	{
		assertArrayEquals(new String[] { "Long Road", "Night Drive" }, tap(new Intent().putExtra("albums", true), 1).titles);
	}

	@Test
	public void deleteRemovesFileAndRow()
	{
		MusicListActivity a = open(MusicListActivity.class, new Intent());
		File file = new File(a.paths[0]);
		assertTrue(file.exists());
		menu(a, 0, 1);
		yes();
		assertFalse(file.exists());
		// The list starts as ids 4, 3, 2, 1; deleting row 0 removes id 4.
		assertArrayEquals(new int[] { 3, 2, 1 }, a.audioIds);
	}

	@Test
	public void editTagsSavesTheFields()
	{
		MusicListActivity a = open(MusicListActivity.class, new Intent());
		// Song menu item 4 edits tags; its fields start with the song's current values.
		menu(a, 0, 4);
		AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
		EditText title = d.findViewById(R.id.tagTitle);
		assertEquals("Highway", ((EditText) d.findViewById(R.id.tagAlbum)).getText().toString());
		title.setText("Open Road");
		d.getButton(BUTTON_POSITIVE).performClick();
		shadowOf(getMainLooper()).idle();
		assertEquals("Open Road", a.titles[0]);
	}

	@Test
	public void addsToAndRemovesFromPlaylist()
	{
		ContentValues v = new ContentValues();
		v.put("name", "Fav");
		RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI, v);
		MusicListActivity a = open(MusicListActivity.class, new Intent());
		// Songs 3, then 1: each plays after the songs already in the playlist.
		for (int row : new int[] { 1, 3 })
		{
			menu(a, row, 5);
			shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		}
		// The playlist is picked by name.
		MusicListActivity p = open(MusicListActivity.class, new Intent().putExtra("playlists", "Fav"));
		assertArrayEquals(new int[] { 3, 1 }, p.audioIds);
		// In a playlist, song menu item 5 removes the song after the yes.
		menu(p, 0, 5);
		yes();
		assertEquals(1, p.listAdapter.getCount());
	}

	@Test
	public void sendSharesTheSongFile()
	{
		MusicListActivity a = open(MusicListActivity.class, new Intent());
		menu(a, 1, 2);
		Intent chooser = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("audio/mp3", send.getType());
		assertEquals(Uri.parse("file://" + a.paths[1]), send.getParcelableExtra(Intent.EXTRA_STREAM));
	}

	@Test
	public void searchOnlineSearchesTheTitle()
	{
		MusicListActivity a = open(MusicListActivity.class, new Intent());
		// Item 3 closes the list and searches for the title: row 3 is "Morning Light".
		menu(a, 3, 3);
		assertTrue(a.isFinishing());
		SearchActivity s = open(SearchActivity.class, shadowOf(a).getNextStartedActivity());
		assertEquals("Morning Light", s.searchInput.getText().toString());
		Host.idleUntil(() -> !s.progressDialog.isShowing());
		assertEquals("Morning Light", s.songNames.get(0));
	}

	@Test
	public void playQueuesListAndOpensPlayer()
	{
		MusicListActivity a = open(MusicListActivity.class, new Intent());
		// Item 0 queues the whole list in shown order and starts at the tapped row, index 2.
		menu(a, 2, 0);
		assertArrayEquals(new int[] { 4, 3, 2, 1 }, Settings.queueIds);
		assertEquals("Night Drive", Settings.queueTitles[Settings.queueIndex]);
		Intent s = shadowOf(a).getNextStartedService();
		assertEquals("com.assss.ettt.MUSIC_SERVICE", s.getAction());
		assertEquals(2, s.getIntExtra("position", -1));
		// op 1 is play, as send(1, ...) in MusicTest uses it.
		assertEquals(1, s.getIntExtra("op", 0));
		assertArrayEquals(Settings.queueIds, s.getIntArrayExtra("_ids"));
		assertEquals(MusicActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}
}
