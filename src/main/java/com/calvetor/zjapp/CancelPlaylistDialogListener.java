package com.calvetor.zjapp;

import android.content.DialogInterface;

/**
 * Drops dialog 1 entirely so its fields are rebuilt on next show.
 */
final class CancelPlaylistDialogListener
  implements DialogInterface.OnClickListener
{
  final PlayListsActivity activity;

  CancelPlaylistDialogListener(PlayListsActivity paramPlayListsActivity)
  {
	this.activity = paramPlayListsActivity;
  }

  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
	this.activity.removeDialog(1);
  }
}
