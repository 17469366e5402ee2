package com.calvetor.zjapp;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * 点击歌单列表Item，进入此歌单的歌曲列表
 */
final class PlayListItemClickListener implements AdapterView.OnItemClickListener
{
	/**
	 * 歌单列表Activity
	 */
	final PlayListsActivity activity;

	/**
	 * Keeps the owning activity so a click can read its playlistNames array and start the song
	 * list from it.
	 */
	PlayListItemClickListener(PlayListsActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView adapterView,
			View view, int index, long l)
	{
		// Index is the list row; it must stay in step with activity.playlistNames, or the wrong
		// playlist opens or the array lookup throws.
		Intent intent = new Intent();
		intent.setClass(activity, MusicListActivity.class);
		intent.putExtra("playlists",
			activity.playlistNames[index]);
		activity.startActivity(intent);
	}
	
}
