package com.calvetor.zjapp;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.calvetor.zjapp.config.Settings;

import java.io.File;

/**
 * Local songs: the whole library, one artist's or album's songs ("artist", "album" extras), or a
 * playlist's songs ("playlists" extra, its name).
 */
public final class MusicListActivity extends Activity
{
	// Sort orders offered in the options menu, in the order of R.array.sort_labels.
	static final String[] SORT_ORDERS = { "_id DESC", "title", "artist", "duration" };

	/**
	 * audioIds, titles and paths are parallel, indexed by list position.
	 */
	int[] audioIds;
	String[] titles, paths;
	int selectedIndex;
	/**
	 * 0 means not a playlist view; it stays 0 if no playlist has the given name, and the whole
	 * library shows.
	 */
	int playlistId;
	ListView listView;
	BaseAdapter listAdapter;
	private Cursor cursor;
	private EditText tagTitle, tagAlbum, tagArtist;

	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.musiclist_activity);
		listView = (ListView) findViewById(R.id.musicListView);
		String name = getIntent().getStringExtra("playlists");
		if (name != null)
		{
			Cursor c = getContentResolver().query(MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI,
				new String[] { "_id" }, "name=?", new String[] { name }, null);
			// Only the first playlist with that name is used.
			if (c.moveToFirst())
				playlistId = c.getInt(0);
			c.close();
		}
		loadSongs();
		listView.setOnItemClickListener(new SongItemClickListener(this));
	}

	/** Reloads the list shown; a playlist view reloads its playlist. */
	void loadSongs()
	{
		if (playlistId != 0)
		{
			loadPlaylistSongs();
			return;
		}
		String selection = null, value = null;
		// The artist extra wins when both artist and album are given.
		if (getIntent().getStringExtra("artist") != null)
		{
			selection = "artist=?";
			value = getIntent().getStringExtra("artist");
		}
		else if (getIntent().getStringExtra("album") != null)
		{
			selection = "album=?";
			value = getIntent().getStringExtra("album");
		}
		// The cursor stays open while MusicCursorAdapter shows it; only the one being replaced is
		// closed.
		if (cursor != null)
			cursor.close();
		// MusicCursorAdapter reads columns 0 to 3; _data follows for the paths.
		cursor = getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
			new String[] { "title", "duration", "artist", "_id", "_data" }, selection,
			value == null ? null : new String[] { value }, Settings.sortOrder);
		int n = cursor.getCount();
		audioIds = new int[n];
		titles = new String[n];
		paths = new String[n];
		for (int i = 0; cursor.moveToNext(); i++)
		{
			titles[i] = cursor.getString(0);
			audioIds[i] = cursor.getInt(3);
			paths[i] = cursor.getString(4);
		}
		listAdapter = new MusicCursorAdapter(this, cursor);
		listView.setAdapter(listAdapter);
	}

	void loadPlaylistSongs()
	{
		// Ordered by play_order; audio_id, not the member row id, is kept so Media queries and
		// removeFromPlaylist can use it.
		Cursor c = getContentResolver().query(MediaStore.Audio.Playlists.Members.getContentUri("external", playlistId),
			new String[] { "audio_id", "title", "duration", "artist", "_data" }, null, null, "play_order");
		int n = c.getCount();
		audioIds = new int[n];
		titles = new String[n];
		paths = new String[n];
		int[] durations = new int[n];
		String[] singers = new String[n];
		for (int i = 0; c.moveToNext(); i++)
		{
			audioIds[i] = c.getInt(0);
			titles[i] = c.getString(1);
			durations[i] = c.getInt(2);
			singers[i] = c.getString(3);
			paths[i] = c.getString(4);
		}
		// Closed at once, as the array adapter gets the copied values.
		c.close();
		listAdapter = new MusicArrayAdapter(this, titles, durations, singers, audioIds);
		listView.setAdapter(listAdapter);
	}

	/** Plays the list shown from index: it becomes the queue, then the player opens. */
	static void playFrom(MusicListActivity activity, int index)
	{
		// The queue shares these arrays; a reload builds new ones, so the queue keeps the old
		// list.
		Settings.queueIds = activity.audioIds;
		Settings.queueTitles = activity.titles;
		Settings.queueIndex = index;
		Intent intent = new Intent("com.assss.ettt.MUSIC_SERVICE");
		// The service also sets queueIds and queueIndex from these extras; queueTitles is set only
		// here.
		intent.putExtra("_ids", activity.audioIds);
		intent.putExtra("position", index);
		intent.putExtra("op", 1);
		activity.startService(intent);
		activity.startActivity(new Intent(activity, MusicActivity.class));
	}

	static void deleteSongFile(MusicListActivity activity, int index)
	{
		// Only the file goes; deleteSongRecord removes the MediaStore row.
		new File(activity.paths[index]).delete();
	}

	static void deleteSongRecord(MusicListActivity activity, int index)
	{
		activity.getContentResolver().delete(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, "_id=?",
			new String[] { String.valueOf(activity.audioIds[index]) });
	}

	static void removeFromPlaylist(MusicListActivity activity, int index)
	{
		// Deletes by audio_id, so every entry of that song in the playlist is removed.
		activity.getContentResolver().delete(MediaStore.Audio.Playlists.Members.getContentUri("external", activity.playlistId),
			"audio_id=?", new String[] { String.valueOf(activity.audioIds[index]) });
	}

	static void showPlaylistPicker(MusicListActivity activity)
	{
		Cursor c = activity.getContentResolver().query(MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI,
			new String[] { "_id", "name" }, null, null, "name");
		int[] ids = new int[c.getCount()];
		String[] names = new String[ids.length];
		for (int i = 0; c.moveToNext(); i++)
		{
			ids[i] = c.getInt(0);
			names[i] = c.getString(1);
		}
		c.close();
		new AlertDialog.Builder(activity).setTitle(R.string.add_to_playlist)
			.setItems(names, new AddToPlaylistListener(activity, ids)).create().show();
	}

	protected Dialog onCreateDialog(int id)
	{
		// Dialog 1: edit the selected song's tags. onPrepareDialog fills the fields on every show.
		View view = getLayoutInflater().inflate(R.layout.musiclist_tags, null);
		tagTitle = (EditText) view.findViewById(R.id.tagTitle);
		tagAlbum = (EditText) view.findViewById(R.id.tagAlbum);
		tagArtist = (EditText) view.findViewById(R.id.tagArtist);
		return new AlertDialog.Builder(this).setTitle(R.string.musiclist_clickmenu_edittags).setView(view)
			.setPositiveButton(android.R.string.ok, new TagEditListener(this, tagTitle, tagAlbum, tagArtist))
			.setNegativeButton(android.R.string.cancel, new CancelDialogListener(this)).create();
	}

	protected void onPrepareDialog(int id, Dialog dialog)
	{
		// Tags are read fresh for selectedIndex on every show, so edits made elsewhere appear.
		Cursor c = getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
			new String[] { "title", "album", "artist" }, "_id=?", new String[] { String.valueOf(audioIds[selectedIndex]) }, null);
		c.moveToFirst();
		tagTitle.setText(c.getString(0));
		tagAlbum.setText(c.getString(1));
		tagArtist.setText(c.getString(2));
		c.close();
	}

	public boolean onCreateOptionsMenu(Menu menu)
	{
		// The only item, so onOptionsItemSelected does not check which was chosen.
		menu.add(0, 1, 0, R.string.sort);
		return true;
	}

	public boolean onOptionsItemSelected(MenuItem item)
	{
		new AlertDialog.Builder(this).setTitle(R.string.sort)
			.setItems(R.array.sort_labels, new PathPickListener(this, SORT_ORDERS)).create().show();
		return true;
	}
}
