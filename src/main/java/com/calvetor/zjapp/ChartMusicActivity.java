package com.calvetor.zjapp;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.calvetor.zjapp.config.Constants;

import java.util.ArrayList;

/**
 * One chart's songs: ChartMusicSearchTask fetches the page on a thread, ChartMusicHandler fills the list.
 */
public final class ChartMusicActivity extends Activity
{
	private static final String ROW = "<tr class=\"song\">";

	int chartIndex;
	String songPageUrl;
	ChartMusicHandler handler;
	ProgressDialog progressDialog;
	boolean searchFailed;
	String errorMessage;
	ListView songList;
	String[] songNames, singers, albums, downloadUrls, lyricUrls;
	int selectedIndex;
	DownLoadService service;
	private ChartMusicServiceConnection connection;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chart_music);
		// chartnum defaults to 0, the first chart; it indexes Constants.chartNames, so it must be
		// within that array.
		chartIndex = getIntent().getIntExtra("chartnum", 0);
		((TextView) findViewById(R.id.txtChartTitle)).setText(Constants.chartNames[chartIndex]);
		handler = new ChartMusicHandler(this);
		connection = new ChartMusicServiceConnection(this);
		bindService(new Intent(this, DownLoadService.class), connection, Context.BIND_AUTO_CREATE);
		progressDialog = ProgressDialog.show(this, null, "Loading...");
		// The service bind and the page search run independently; either may finish first.
		new Thread(new ChartMusicSearchTask(this)).start();
	}

	@Override
	protected void onDestroy()
	{
		unbindService(connection);
		super.onDestroy();
	}

	// One row per <tr class="song">: song, singer, album, size, download page link, lyric link.
	void parseResult(String page)
	{
		ArrayList<String[]> rows = new ArrayList<String[]>();
		// Searching again from at + 1 finds the next row marker, so every row is visited once.
		for (int at = page.indexOf(ROW); at >= 0; at = page.indexOf(ROW, at + 1))
		{
			String[] cells = new String[6];
			int pos = at;
			// Each row must have six <td> cells after its marker, read in order.
			for (int c = 0; c < 6; c++)
			{
				// The + 4 skips the "<td>" tag, so pos is the cell's first character and the next
				// search starts inside this cell.
				pos = page.indexOf("<td>", pos) + 4;
				cells[c] = page.substring(pos, page.indexOf("</td>", pos));
			}
			rows.add(cells);
		}
		int count = rows.size();
		songNames = new String[count];
		singers = new String[count];
		albums = new String[count];
		downloadUrls = new String[count];
		lyricUrls = new String[count];
		// Cell 3, the size, is parsed but not kept.
		for (int i = 0; i < count; i++)
		{
			String[] cells = rows.get(i);
			songNames[i] = cells[0];
			singers[i] = cells[1];
			albums[i] = cells[2];
			downloadUrls[i] = href(cells[4]);
			lyricUrls[i] = href(cells[5]);
		}
	}

	// The path in <a href="...">, relative to http://mp3.sogou.com/.
	private static String href(String cell)
	{
		// The + 6 skips href=" itself; the path runs to the next quote.
		int start = cell.indexOf("href=\"") + 6;
		return cell.substring(start, cell.indexOf("\"", start));
	}
}
