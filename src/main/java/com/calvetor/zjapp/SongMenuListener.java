package com.calvetor.zjapp;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * Handles the six song-menu actions. Cases 0 to 5 follow the item order built in
 * SongItemClickListener.
 */
final class SongMenuListener
  implements DialogInterface.OnClickListener
{
  final SongItemClickListener parent;

  SongMenuListener(SongItemClickListener paramSongItemClickListener)
  {
	this.parent = paramSongItemClickListener;
  }

  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
	switch (paramInt)
	{
	case 0:
	  MusicListActivity.playFrom(this.parent.activity, this.parent.activity.selectedIndex);
	  break;
	case 1:
	{
	  AlertDialog.Builder builder = new AlertDialog.Builder(this.parent.activity);
	  // Deletion happens only after the YES confirmation, in DeleteConfirmListener.
	  builder.setMessage(R.string.removeSong).setPositiveButton("YES", new DeleteConfirmListener(this)).setNegativeButton("NO", null);
	  builder.create().show();
	  break;
	}
	case 2:
	{
	  Uri localUri = Uri.parse("file://" + this.parent.activity.paths[this.parent.activity.selectedIndex]);
	  Intent sendIntent = new Intent(Intent.ACTION_SEND);
	  sendIntent.putExtra(Intent.EXTRA_STREAM, localUri);
	  sendIntent.setType("audio/mp3");
	  this.parent.activity.startActivity(Intent.createChooser(sendIntent, "Choose Client"));
	  break;
	}
	case 3:
	{
	  Intent searchIntent = new Intent(this.parent.activity, SearchActivity.class);
	  searchIntent.putExtra("songname", this.parent.activity.titles[this.parent.activity.selectedIndex]);
	  this.parent.activity.startActivity(searchIntent);
	  // The list activity closes after handing the title to the search screen.
	  this.parent.activity.finish();
	  break;
	}
	case 4:
	  this.parent.activity.showDialog(1);
	  break;
	case 5:
	{
	  // The last item adds to a playlist in the library view, and removes from the current
	  // playlist otherwise.
	  if (this.parent.activity.playlistId == 0)
	  {
		MusicListActivity.showPlaylistPicker(this.parent.activity);
		break;
	  }
	  AlertDialog.Builder builder = new AlertDialog.Builder(this.parent.activity);
	  builder.setMessage(R.string.removeSong).setPositiveButton("YES", new RemoveConfirmListener(this)).setNegativeButton("NO", null);
	  builder.create().show();
	  break;
	}
	default:
	  break;
	}
	// Runs after every case, including the default.
	paramDialogInterface.cancel();
  }
}
