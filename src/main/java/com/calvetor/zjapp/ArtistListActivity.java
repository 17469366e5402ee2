package com.calvetor.zjapp;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.HashMap;

/**
 * Lists the library's artists, or its albums when opened with the boolean extra "albums"; a row
 * opens that artist's or album's songs in MusicListActivity.
 */
public final class ArtistListActivity extends Activity
{
	String[] artistNames;
	String[] albumNames;

	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.artistlist_activity);
		ListView listView = (ListView) findViewById(R.id.artistListView);
		// The "albums" extra picks album mode, which returns once set up, so the artist query
		// below never runs for it.
		if (getIntent().getBooleanExtra("albums", false))
		{
			Cursor c = getContentResolver().query(MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI,
				new String[] { "album", "artist" }, null, null, "album");
			albumNames = new String[c.getCount()];
			// Album name to its artist; albums sharing a name keep the artist of the last row
			// read.
			HashMap<String, String> singers = new HashMap<String, String>();
			// Rows are stored in cursor order, sorted by album, so a list position indexes
			// albumNames directly.
			for (int i = 0; c.moveToNext(); i++)
			{
				albumNames[i] = c.getString(0);
				singers.put(albumNames[i], c.getString(1));
			}
			c.close();
			listView.setAdapter(new AlbumAdapter(this, albumNames, singers));
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
			{
				public void onItemClick(AdapterView<?> parent, View view, int index, long id)
				{
					Intent intent = new Intent(ArtistListActivity.this, MusicListActivity.class);
					intent.putExtra("album", albumNames[index]);
					startActivity(intent);
				}
			});
			return;
		}
		Cursor c = getContentResolver().query(MediaStore.Audio.Artists.EXTERNAL_CONTENT_URI,
			new String[] { "artist" }, null, null, "artist");
		artistNames = new String[c.getCount()];
		// Index i follows the cursor's artist order, the same order the adapter shows.
		for (int i = 0; c.moveToNext(); i++)
			artistNames[i] = c.getString(0);
		c.close();
		listView.setAdapter(new ArtistsAdapter(this, artistNames));
		listView.setOnItemClickListener(new ArtistItemClickListener(this));
	}
}
