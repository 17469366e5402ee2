package com.calvetor.zjapp;

import android.content.DialogInterface;

/**
 * Negative button that drops dialog 1 so it is rebuilt on next show.
 */
final class CancelDialogListener
  implements DialogInterface.OnClickListener
{
  final MusicListActivity activity;

  CancelDialogListener(MusicListActivity paramMusicListActivity)
  {
	this.activity = paramMusicListActivity;
  }

  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
	// removeDialog, unlike dismiss, discards the cached dialog, so stale field text is not reused.
	this.activity.removeDialog(1);
  }
}
