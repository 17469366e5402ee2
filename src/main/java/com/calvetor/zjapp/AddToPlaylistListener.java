package com.calvetor.zjapp;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.Toast;

/**
 * Adds the selected song to the playlist picked from a dialog, placing it after the playlist's
 * current members.
 */
final class AddToPlaylistListener
  implements DialogInterface.OnClickListener
{
  private final int[] playlistIds;
  final MusicListActivity activity;

  AddToPlaylistListener(MusicListActivity paramMusicListActivity, int[] paramArrayOfInt)
  {
	this.activity = paramMusicListActivity;
	this.playlistIds = paramArrayOfInt;
  }

  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
	ContentResolver localContentResolver = this.activity.getContentResolver();
	// paramInt indexes playlistIds, which must match the order of the dialog items.
	Uri localUri = MediaStore.Audio.Playlists.Members.getContentUri("external", this.playlistIds[paramInt]);
	Cursor localCursor = localContentResolver.query(localUri, new String[] { "count(*)" }, null, null, null);
	// count(*) always yields one row, so moveToFirst is expected to succeed.
	localCursor.moveToFirst();
	int i = localCursor.getInt(0);
	localCursor.close();
	ContentValues localContentValues = new ContentValues();
	// play_order is the member count, so with 3 members the new song gets 3 and plays last.
	localContentValues.put("play_order", Integer.valueOf(i));
	localContentValues.put("audio_id", Integer.valueOf(this.activity.audioIds[this.activity.selectedIndex]));
	localContentResolver.insert(localUri, localContentValues);
	Toast.makeText(this.activity.getApplicationContext(), "Success", Toast.LENGTH_SHORT).show();
	paramDialogInterface.dismiss();
  }
}
