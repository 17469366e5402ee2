package com.calvetor.zjapp;

import android.content.ContentValues;
import android.content.DialogInterface;
import android.provider.MediaStore;
import android.widget.EditText;

/**
 * Saves the edited title, album and artist back to the external MediaStore audio table for the
 * selected song.
 */
final class TagEditListener
  implements DialogInterface.OnClickListener
{
  private final EditText album;
  private final EditText artist;
  private final EditText title;
  final MusicListActivity activity;

  TagEditListener(MusicListActivity paramMusicListActivity, EditText paramEditText1, EditText paramEditText2, EditText paramEditText3)
  {
	this.activity = paramMusicListActivity;
	this.title = paramEditText1;
	this.album = paramEditText2;
	this.artist = paramEditText3;
  }

  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
	try
	{
	  ContentValues localContentValues = new ContentValues();
	  localContentValues.put("title", this.title.getText().toString());
	  localContentValues.put("album", this.album.getText().toString());
	  localContentValues.put("artist", this.artist.getText().toString());
	  // The row is picked by audioIds at selectedIndex, so the list must not change between
	  // opening the dialog and confirming.
	  this.activity.getContentResolver().update(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, localContentValues, "_id=" + this.activity.audioIds[this.activity.selectedIndex], null);
	  this.activity.loadSongs();
	  // The item listener is set again after loadSongs, then the list scrolls back to the edited
	  // row.
	  this.activity.listView.setOnItemClickListener(new SongItemClickListener(this.activity));
	  this.activity.listView.setSelection(this.activity.selectedIndex);
	  return;
	}
	catch (Exception localException)
	{
	}
  }
}
