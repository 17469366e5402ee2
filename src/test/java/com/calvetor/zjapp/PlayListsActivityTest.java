package com.calvetor.zjapp;

import static android.app.AlertDialog.BUTTON_POSITIVE;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;

import com.calvetor.zjapp.stubs.Host;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PlayListsActivityTest
{
	PlayListsActivity a;

	@Before
	public void setUp() throws Exception
	{
		Host.wire();
		a = Robolectric.buildActivity(PlayListsActivity.class).setup().get();
		// Menu item 1 opens the naming dialog that creates a playlist.
		shadowOf(a).clickMenuItem(1);
		name("Road trip");
	}

	// Types the name into dialog 1 and presses OK.
	static void name(String text)
	{
		AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
		((EditText) d.findViewById(R.id.playlistName)).setText(text);
		d.getButton(BUTTON_POSITIVE).performClick();
		// Runs work the OK press posted, such as the dismissal, before the next step reads the
		// dialog or list.
		shadowOf(getMainLooper()).idle();
	}

	// Long-presses the first row and picks the context menu item (1 rename, 2 delete).
	void longPress(int item)
	{
		// Idles first so pending list updates reach the rows before getChildAt(0) is read.
		shadowOf(getMainLooper()).idle();
		a.listView.getChildAt(0).performLongClick();
		// Dialog items count from 0, so menu item n sits at index n - 1.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item - 1);
		shadowOf(getMainLooper()).idle();
	}

	@Test
	public void createsRenamesAndDeletes()
	{
		assertArrayEquals(new String[] { "Road trip" }, a.playlistNames);
		longPress(1);
		assertEquals("Road trip", ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.playlistName)).getText().toString());
		name("Drive");
		// The menu's dialog 1 creates again after a rename.
		shadowOf(a).clickMenuItem(1);
		name("Chill");
		// By name or newest first, Chill comes before Drive, so this order holds either way.
		assertArrayEquals(new String[] { "Chill", "Drive" }, a.playlistNames);
		longPress(2);
		// Confirms the prompt that the delete item opens.
		ShadowAlertDialog.getLatestAlertDialog().getButton(BUTTON_POSITIVE).performClick();
		shadowOf(getMainLooper()).idle();
		assertArrayEquals(new String[] { "Drive" }, a.playlistNames);
		assertEquals(1, a.listView.getAdapter().getCount());
	}

	@Test
	public void tappedPlaylistOpensItsSongs()
	{
		a.listView.performItemClick(null, 0, 0);
		Intent i = shadowOf(a).getNextStartedActivity();
		assertEquals(MusicListActivity.class.getName(), i.getComponent().getClassName());
		assertEquals("Road trip", i.getStringExtra("playlists"));
	}
}
