package com.calvetor.zjapp;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

/**
 * Handles the Download/Preview choice for the song at the activity's selectedIndex.
 */
final class ChartItemDialogListener implements DialogInterface.OnClickListener
{
  final ChartItemClickListener parent;

  ChartItemDialogListener(ChartItemClickListener chartitemclicklistener)
  {
    parent = chartitemclicklistener;
  }

  public final void onClick(DialogInterface dialog, int which)
  {
    // The index is read when the item is chosen, so it refers to the row tapped last.
    int select = parent.activity.selectedIndex;
    switch (which) {
     // Download: the fetch runs on a new thread because SongDownloadTask makes network calls.
     case 0:
         try {
             Toast.makeText(parent.activity,
                     (new StringBuilder("(")).append(parent.activity.songNames[select])
                     .append(")").append(" has been added to the download list")
                     .toString(), Toast.LENGTH_SHORT).show();
             // Every per-song array must have an entry at select; a missing entry is caught and
             // the download is silently skipped.
             new Thread(new SongDownloadTask(parent.activity,
                     parent.activity.songNames[select],
                     parent.activity.albums[select],
                     parent.activity.singers[select],
                     parent.activity.downloadUrls[select], 
                     parent.activity.lyricUrls[select])).start();
         } catch (Exception e) {
        }
         break;
     // Preview: passes the song metadata and page URLs to the online player in a Bundle.
     case 1:
         try {
             Intent playIntent = new Intent();
             playIntent.setClass(parent.activity, OnlinePlayActivity.class);
             Bundle bundle = new Bundle();
             bundle.putString("songname", parent.activity.songNames[select]);
             bundle.putString("singer", parent.activity.singers[select]);
             bundle.putString("album", parent.activity.albums[select]);
             bundle.putString("lyricUrl", parent.activity.lyricUrls[select]);
             bundle.putString("downloadUrl", parent.activity.downloadUrls[select]);
             playIntent.putExtras(bundle);
             parent.activity.startActivity(playIntent);
         } catch (Exception ex) {
             Toast.makeText(parent.activity, 
                     "Address can not get the song, please choose other search results or search again", Toast.LENGTH_SHORT).show();
      }
      break;
    }
    // The dialog is closed whichever choice was made.
    dialog.cancel();
  }
}
