package com.calvetor.zjapp;

import android.app.Activity;
import android.widget.BaseAdapter;
import android.widget.ListView;

public final class MusicListActivity extends Activity
{
	int[] audioIds;
	String[] titles, paths;
	int selectedIndex;
	int playlistId;
	ListView listView;
	BaseAdapter listAdapter;

	void loadSongs()
	{
	}

	void loadPlaylistSongs()
	{
	}

	static void access$2500(MusicListActivity activity, int index)
	{
	}

	static void access$2800(MusicListActivity activity, int index)
	{
	}

	static void access$3000(MusicListActivity activity, int index)
	{
	}

	static void access$3200(MusicListActivity activity, int index)
	{
	}

	static void access$3500(MusicListActivity activity)
	{
	}
}
