package com.calvetor.zjapp;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

/**
 * Opens the per-song action menu. Item order must match the cases in SongMenuListener.
 */
final class SongItemClickListener
  implements AdapterView.OnItemClickListener
{
  final MusicListActivity activity;

  SongItemClickListener(MusicListActivity paramMusicListActivity)
  {
	this.activity = paramMusicListActivity;
  }

  public final void onItemClick(AdapterView paramAdapterView, View paramView, int paramInt, long paramLong)
  {
	AlertDialog.Builder localBuilder = new AlertDialog.Builder(this.activity);
	// Stored on the activity so later dialogs and listeners act on this row.
	this.activity.selectedIndex = paramInt;
	localBuilder.setTitle(this.activity.titles[this.activity.selectedIndex]);
	CharSequence[] arrayOfCharSequence1;
	// playlistId 0 means the full library. Both arrays have six items, and only the last one
	// differs: add to playlist versus remove from playlist.
	if (this.activity.playlistId == 0)
	{
	  arrayOfCharSequence1 = new CharSequence[6];
	  arrayOfCharSequence1[0] = this.activity.getString(R.string.play);
	  arrayOfCharSequence1[1] = this.activity.getString(R.string.delete);
	  arrayOfCharSequence1[2] = this.activity.getString(R.string.send);
	  arrayOfCharSequence1[3] = this.activity.getString(R.string.musiclist_clickmenu_research);
	  arrayOfCharSequence1[4] = this.activity.getString(R.string.musiclist_clickmenu_edittags);
	  arrayOfCharSequence1[5] = this.activity.getString(R.string.add_to_playlist);
	}
	else
	{
	  arrayOfCharSequence1 = new CharSequence[6];
	  arrayOfCharSequence1[0] = this.activity.getString(R.string.play);
	  arrayOfCharSequence1[1] = this.activity.getString(R.string.delete);
	  arrayOfCharSequence1[2] = this.activity.getString(R.string.send);
	  arrayOfCharSequence1[3] = this.activity.getString(R.string.musiclist_clickmenu_research);
	  arrayOfCharSequence1[4] = this.activity.getString(R.string.musiclist_clickmenu_edittags);
	  arrayOfCharSequence1[5] = this.activity.getString(R.string.remove_from_playlist);
	}
	localBuilder.setItems(arrayOfCharSequence1, new SongMenuListener(this));
	localBuilder.create().show();
  }
}
