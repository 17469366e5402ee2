package com.calvetor.zjapp;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * 点击歌手列表Item，进入此歌手的歌曲列表
 */
final class ArtistItemClickListener implements AdapterView.OnItemClickListener
{
	/**
	 * 歌手Activity
	 */
	final ArtistListActivity activity;

	/**
	 * Keeps the activity so a click can read its artistNames array.
	 */
	ArtistItemClickListener(ArtistListActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView adapterView,
			View view, int index, long l)
	{
		// Index must match activity.artistNames; the chosen name goes under the "artist" extra.
		Intent intent = new Intent();
		intent.setClass(activity, MusicListActivity.class);
		intent.putExtra("artist",
			activity.artistNames[index]);
		activity.startActivity(intent);
	}
	
}
