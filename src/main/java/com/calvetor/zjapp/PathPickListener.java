package com.calvetor.zjapp;

import android.content.DialogInterface;

import com.calvetor.zjapp.config.Settings;

/**
 * Dialog listener that stores the chosen entry of sortOrders as the global sort order, then
 * reloads the song list.
 */
final class PathPickListener
  implements DialogInterface.OnClickListener
{
  private final String[] sortOrders;
  final MusicListActivity activity;

  PathPickListener(MusicListActivity paramMusicListActivity, String[] paramArrayOfString)
  {
	this.activity = paramMusicListActivity;
	this.sortOrders = paramArrayOfString;
  }

  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
	// paramInt is the clicked row, so sortOrders must line up one-to-one with the dialog items.
	Settings.sortOrder = this.sortOrders[paramInt];
	this.activity.loadSongs();
	paramDialogInterface.cancel();
  }
}
