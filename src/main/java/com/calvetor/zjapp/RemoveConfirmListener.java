package com.calvetor.zjapp;

import android.content.DialogInterface;

/**
 * Confirms removal of the selected song from the current playlist, then reloads that playlist.
 */
final class RemoveConfirmListener
  implements DialogInterface.OnClickListener
{
  final SongMenuListener parent;

  RemoveConfirmListener(SongMenuListener paramSongMenuListener)
  {
	this.parent = paramSongMenuListener;
  }

  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
	MusicListActivity.removeFromPlaylist(this.parent.parent.activity, this.parent.parent.activity.selectedIndex);
	this.parent.parent.activity.loadPlaylistSongs();
  }
}
