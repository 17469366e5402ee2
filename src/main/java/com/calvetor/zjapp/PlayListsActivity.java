package com.calvetor.zjapp;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;

/**
 * The playlists: a row opens its songs, a long press renames or deletes it, the options menu
 * creates one. Dialog 1 asks for a name, for a new playlist or for a rename.
 */
public final class PlayListsActivity extends Activity
{
	/**
	 * playlistNames and playlistIds are parallel arrays sorted by name: index i in one is the same
	 * playlist as index i in the other.
	 */
	String[] playlistNames;
	int[] playlistIds;
	/**
	 * This is the row index into both arrays. onContextItemSelected and the rename dialog read it,
	 * so it must be set before either runs.
	 */
	int selectedPosition;
	int selectedPlaylist;
	BaseAdapter listAdapter;
	ListView listView;
	private boolean renaming;

	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.playlists_activity);
		listView = (ListView) findViewById(R.id.playListView);
		loadPlaylists();
		listView.setOnItemClickListener(new PlayListItemClickListener(this));
		listView.setOnCreateContextMenuListener(new PlayListContextMenuListener(this));
	}

	void loadPlaylists()
	{
		Cursor c = getContentResolver().query(MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI,
			new String[] { "_id", "name" }, null, null, "name");
		// The arrays are sized from the cursor count, so no playlists gives empty arrays and an
		// empty list.
		playlistIds = new int[c.getCount()];
		playlistNames = new String[playlistIds.length];
		for (int i = 0; c.moveToNext(); i++)
		{
			playlistIds[i] = c.getInt(0);
			playlistNames[i] = c.getString(1);
		}
		c.close();
		// A fresh adapter is built on every reload, so a create or rename shows the new list at
		// once.
		listAdapter = new PlayListsAdapter(this, playlistNames);
		listView.setAdapter(listAdapter);
	}

	static void createPlaylist(PlayListsActivity activity, String name)
	{
		ContentValues values = new ContentValues();
		values.put("name", name);
		activity.getContentResolver().insert(MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI, values);
		activity.loadPlaylists();
	}

	static void deletePlaylist(PlayListsActivity activity, int playlistId)
	{
		activity.getContentResolver().delete(MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI, "_id=?",
			new String[] { String.valueOf(playlistId) });
	}

	/**
	 * This acts on selectedPlaylist, which onContextItemSelected sets before the rename dialog can
	 * open.
	 */
	static void renamePlaylist(PlayListsActivity activity, String name)
	{
		ContentValues values = new ContentValues();
		values.put("name", name);
		activity.getContentResolver().update(MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI, values, "_id=?",
			new String[] { String.valueOf(activity.selectedPlaylist) });
		activity.loadPlaylists();
	}

	public boolean onCreateOptionsMenu(Menu menu)
	{
		menu.add(0, 1, 0, R.string.new_playlist);
		return true;
	}

	public boolean onOptionsItemSelected(MenuItem item)
	{
		showNameDialog(false);
		return true;
	}

	public boolean onContextItemSelected(MenuItem item)
	{
		// The id is fixed here, before any dialog shows, because the rename and delete listeners
		// act on it later.
		selectedPlaylist = playlistIds[selectedPosition];
		// Context item 1 renames; any other item asks to delete.
		if (item.getItemId() == 1)
			showNameDialog(true);
		else
			new AlertDialog.Builder(this).setMessage(R.string.delete_playlist)
				.setPositiveButton("YES", new DeletePlaylistListener(this)).setNegativeButton("NO", null).create().show();
		return true;
	}

	// Dialog 1 is dropped first, so it is built again for the right job.
	private void showNameDialog(boolean rename)
	{
		// This must be set before showDialog, because onCreateDialog reads it to pick the title
		// and buttons.
		renaming = rename;
		removeDialog(1);
		showDialog(1);
	}

	protected Dialog onCreateDialog(int id)
	{
		EditText name = (EditText) getLayoutInflater().inflate(R.layout.playlists_name, null);
		AlertDialog.Builder builder = new AlertDialog.Builder(this).setView(name);
		if (renaming)
		{
			// The rename box starts with the current name of the selected row.
			name.setText(playlistNames[selectedPosition]);
			return builder.setTitle(R.string.rename).setPositiveButton(android.R.string.ok, new RenamePlaylistListener(this, name))
				.setNegativeButton(android.R.string.cancel, new CancelRenameDialogListener(this)).create();
		}
		return builder.setTitle(R.string.new_playlist).setPositiveButton(android.R.string.ok, new CreatePlaylistListener(this, name))
			.setNegativeButton(android.R.string.cancel, new CancelPlaylistDialogListener(this)).create();
	}
}
