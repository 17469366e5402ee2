package com.calvetor.zjapp;

import android.app.Activity;
import android.widget.BaseAdapter;

public final class PlayListsActivity extends Activity
{
	String[] playlistNames;
	int selectedPosition;
	int selectedPlaylist;
	BaseAdapter listAdapter;

	void loadPlaylists()
	{
	}

	static void access$2400(PlayListsActivity activity, String name)
	{
	}

	static void access$2700(PlayListsActivity activity, int playlistId)
	{
	}

	static void access$2800(PlayListsActivity activity, String name)
	{
	}
}
