package com.calvetor.zjapp;

import android.content.DialogInterface;

/**
 * Confirms a song delete, then refreshes the list. Both helpers run before loadSongs while
 * selectedIndex still points at the song.
 */
final class DeleteConfirmListener
  implements DialogInterface.OnClickListener
{
  final SongMenuListener parent;

  DeleteConfirmListener(SongMenuListener paramSongMenuListener)
  {
	this.parent = paramSongMenuListener;
  }

  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
	// Must run before loadSongs, which rebuilds the arrays that selectedIndex indexes.
	MusicListActivity.deleteSongFile(this.parent.parent.activity, this.parent.parent.activity.selectedIndex);
	MusicListActivity.deleteSongRecord(this.parent.parent.activity, this.parent.parent.activity.selectedIndex);
	this.parent.parent.activity.loadSongs();
	this.parent.parent.activity.listAdapter.notifyDataSetChanged();
  }
}
