package com.calvetor.zjapp.stubs;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for Android's media provider (MediaStore, authority "media"), which Robolectric lacks:
 * an in-memory SQLite store of audio media, artists, albums, playlists and playlist members, answering
 * the external URIs, columns, selections and sort orders that the app uses. It starts with the songs
 * of stubs/library.txt, whose files it writes under <external storage>/Music/.
 */
public final class MediaStoreProvider extends ContentProvider
{
	private SQLiteDatabase db;

	@Override
	public boolean onCreate()
	{
		// In memory and reseeded on every create, so nothing outlives the provider, unlike
		// Android's media store, which keeps its data.
		db = SQLiteDatabase.create(null);
		db.execSQL("CREATE TABLE audio (_id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, duration INTEGER, artist TEXT, album TEXT, _data TEXT)");
		db.execSQL("CREATE TABLE playlists (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT)");
		db.execSQL("CREATE TABLE members (_id INTEGER PRIMARY KEY AUTOINCREMENT, playlist_id INTEGER, audio_id INTEGER, play_order INTEGER)");
		db.execSQL("CREATE VIEW artists AS SELECT min(_id) AS _id, artist FROM audio GROUP BY artist");
		db.execSQL("CREATE VIEW albums AS SELECT min(_id) AS _id, album, artist FROM audio GROUP BY album");
		db.execSQL("CREATE VIEW member_songs AS SELECT m._id AS _id, m.audio_id AS audio_id, m.play_order AS play_order,"
				+ " m.playlist_id AS playlist_id, a.title AS title, a.duration AS duration, a.artist AS artist,"
				+ " a.album AS album, a._data AS _data FROM members m JOIN audio a ON a._id = m.audio_id");
		try
		{
			File music = new File(Environment.getExternalStorageDirectory(), "Music");
			music.mkdirs();
			for (String line : Files.readAllLines(Paths.get("stubs/library.txt"), StandardCharsets.UTF_8))
			{
				if (line.startsWith("#"))
					continue;
				String[] f = line.split("\\|");
				File file = new File(music, f[0] + ".mp3");
				FileOutputStream out = new FileOutputStream(file);
				out.write(line.getBytes(StandardCharsets.UTF_8));
				out.close();
				ContentValues v = new ContentValues();
				v.put("title", f[0]);
				v.put("artist", f[1]);
				v.put("album", f[2]);
				v.put("duration", Integer.valueOf(f[3]));
				v.put("_data", file.getPath());
				db.insert("audio", null, v);
			}
		}
		catch (Exception e)
		{
			throw new IllegalStateException(e);
		}
		return true;
	}

	/** Which table a URI names, with the selection and arguments that its path adds. */
	private static final class Target
	{
		String table;
		String selection;
		List<String> args = new ArrayList<String>();
		String playlistId;

		Target(Uri uri, String extraSelection, String[] extraArgs, boolean forQuery)
		{
			List<String> seg = uri.getPathSegments(); // external, audio, kind[, id[, members]]
			String kind = seg.get(2);
			table = kind.equals("media") ? "audio" : kind;
			if (seg.size() == 5)
			{
				playlistId = seg.get(3);
				table = forQuery ? "member_songs" : "members";
				and("playlist_id=?", playlistId);
			}
			else if (seg.size() == 4)
				and("_id=?", seg.get(3));
			if (extraSelection != null)
			{
				selection = selection == null ? extraSelection : selection + " AND (" + extraSelection + ")";
				if (extraArgs != null)
					args.addAll(Arrays.asList(extraArgs));
			}
		}

		private void and(String clause, String arg)
		{
			selection = clause;
			args.add(arg);
		}

		String[] argArray()
		{
			return args.toArray(new String[0]);
		}
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder)
	{
		Target t = new Target(uri, selection, selectionArgs, true);
		return db.query(t.table, projection, t.selection, t.argArray(), null, null, sortOrder);
	}

	@Override
	public Uri insert(Uri uri, ContentValues values)
	{
		Target t = new Target(uri, null, null, false);
		ContentValues v = new ContentValues(values);
		if (t.playlistId != null)
			v.put("playlist_id", Long.valueOf(t.playlistId));
		return ContentUris.withAppendedId(uri, db.insert(t.table, null, v));
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs)
	{
		Target t = new Target(uri, selection, selectionArgs, false);
		return db.update(t.table, values, t.selection, t.argArray());
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs)
	{
		Target t = new Target(uri, selection, selectionArgs, false);
		return db.delete(t.table, t.selection, t.argArray());
	}

	@Override
	public String getType(Uri uri)
	{
		// Null for every URI, unlike Android's media provider, which gives each URI's MIME type.
		return null;
	}
}
