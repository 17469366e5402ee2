package com.calvetor.zjapp;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

/**
 * Acts on the dialog choice: 0 starts a background download and 1 opens online play.
 */
final class SearchDialogClickListener implements DialogInterface.OnClickListener
{

	final SearchItemClickListener listener;

	SearchDialogClickListener(SearchItemClickListener searchitemclicklistener)
	{
		listener = searchitemclicklistener;
	}

	@Override
	public final void onClick(DialogInterface dialogInterface, int i)
	{
		// All parallel lists are read at this one index, so they must have the same length and
		// order.
		int j = listener.activity.selectedIndex;
		switch (i)
		{
			case 0:
				try
				{
					Toast.makeText(
						listener.activity,
						"(" + (String) listener.activity.songNames.get(j)
							+ ") has been added to the download list", Toast.LENGTH_SHORT).show();
					// The download runs on its own thread because it fetches a page over the
					// network.
					new Thread(new DownloadRunnable(
						listener.activity,
						(String) listener.activity.songNames.get(j),
						(String) listener.activity.albums.get(j),
						(String) listener.activity.singers.get(j),
						(String) listener.activity.downloadPageUrls.get(j),
						(String) listener.activity.lyricUrls.get(j))).start();
				}
				catch (Exception e)
				{
				}
				break;
			case 1:
				try
				{
					Intent intent = new Intent();
					intent.setClass(listener.activity, OnlinePlayActivity.class);
					Bundle bundle = new Bundle();
					bundle.putString("songname",
						(String) listener.activity.songNames.get(j));
					bundle.putString("singer",
						(String) listener.activity.singers.get(j));
					bundle.putString("album",
						(String) listener.activity.albums.get(j));
					bundle.putString(
						"lyricUrl",
						(String) listener.activity.lyricUrls.get(j));

					bundle.putString("downloadUrl",
						(String) listener.activity.downloadPageUrls.get(j));
					intent.putExtras(bundle);
					listener.activity.startActivity(intent);
				}
				catch (Exception e)
				{
					Toast.makeText(
						listener.activity,
						"Address can not get the song, please choose other search results or search again",
						Toast.LENGTH_SHORT).show();
				}
				break;
			default:
				break;
		}
		// Closes the dialog after either choice, including when the action failed.
		dialogInterface.cancel();
	}

}
