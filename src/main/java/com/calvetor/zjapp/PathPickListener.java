package com.calvetor.zjapp;

import android.content.DialogInterface;

import com.calvetor.zjapp.config.Settings;

/**
 * Dialog listener that stores the chosen entry of paths as the global sort order, then reloads the
 * song list.
 */
final class PathPickListener
  implements DialogInterface.OnClickListener
{
  private final String[] paths;
  final MusicListActivity activity;

  PathPickListener(MusicListActivity paramMusicListActivity, String[] paramArrayOfString)
  {
	this.activity = paramMusicListActivity;
	this.paths = paramArrayOfString;
  }

  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
	// paramInt is the clicked row, so paths must line up one-to-one with the dialog items.
	Settings.sortOrder = this.paths[paramInt];
	this.activity.loadSongs();
	paramDialogInterface.cancel();
  }
}
