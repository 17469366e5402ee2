package com.calvetor.zjapp;

import android.content.DialogInterface;

/**
 * Deletes the selected playlist, then rebuilds and redraws the list.
 */
final class DeletePlaylistListener
  implements DialogInterface.OnClickListener
{
  final PlayListsActivity activity;

  DeletePlaylistListener(PlayListsActivity paramPlayListsActivity)
  {
	this.activity = paramPlayListsActivity;
  }

  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
	// Deletion must come first so loadPlaylists sees the removal.
	PlayListsActivity.deletePlaylist(this.activity, this.activity.selectedPlaylist);
	this.activity.loadPlaylists();
	this.activity.listAdapter.notifyDataSetChanged();
  }
}
