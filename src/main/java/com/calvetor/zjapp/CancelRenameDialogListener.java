package com.calvetor.zjapp;

import android.content.DialogInterface;

/**
 * Drops dialog 1 entirely so its fields are rebuilt on next show.
 */
final class CancelRenameDialogListener
  implements DialogInterface.OnClickListener
{
  final PlayListsActivity activity;

  CancelRenameDialogListener(PlayListsActivity paramPlayListsActivity)
  {
	this.activity = paramPlayListsActivity;
  }

  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
	this.activity.removeDialog(1);
  }
}
