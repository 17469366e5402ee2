package com.calvetor.zjapp;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.KeyEvent;
import android.widget.GridView;
import android.widget.ImageView;

/**
 * Launcher screen: the top menu grid, the promo popup (dialog 1) and the exit question.
 */
public final class StartActivity extends Activity
{
	// Menu order: showTab(i) opens screens[i]; item 2 is the artist screen in album mode.
	static final Integer[] icons = {android.R.drawable.ic_media_play, android.R.drawable.ic_menu_myplaces,
			android.R.drawable.ic_menu_gallery, android.R.drawable.ic_menu_agenda, android.R.drawable.ic_menu_search,
			android.R.drawable.ic_menu_sort_by_size, android.R.drawable.ic_menu_save, android.R.drawable.ic_menu_preferences};
	/**
	 * icons, labels and screens must stay the same length and order, because one index picks from
	 * all three.
	 */
	static final String[] labels = {"Songs", "Artists", "Albums", "Playlists", "Search", "Charts", "Downloads", "Settings"};
	static final Class<?>[] screens = {MusicListActivity.class, ArtistListActivity.class, ArtistListActivity.class,
			PlayListsActivity.class, SearchActivity.class, ChartsActivity.class, DownloadingActivity.class, SetActivity.class};

	int currentTab;
	SharedPreferences prefs;
	int openCount;
	String popupAppList = "";
	int popupCount;
	String popupAppName, popupImageFile, popupImageUrl;
	Handler handler = new StartHandler(this);
	GridView menu;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.start);
		menu = (GridView) findViewById(R.id.gridTopMenu);
		// currentTab starts at 0, so the first item is marked as current.
		menu.setAdapter(new TopMenuAdapter(this, icons, labels, icons.length, currentTab));
		menu.setOnItemClickListener(new TopMenuClickListener(this));
		prefs = getSharedPreferences("com.calvetor.zjapp.start", MODE_PRIVATE);
		openCount = prefs.getInt("opennum", 0);
		popupAppList = prefs.getString("applist", "");
		popupCount = prefs.getInt("apppopnum", 0);
		// Brings a saved download queue back.
		startService(new Intent(this, DownLoadService.class));
		new PopAdThread(this).start();
	}

	void showTab(int tab)
	{
		// The grid is rebuilt with the chosen tab so that item shows as current.
		menu.setAdapter(new TopMenuAdapter(this, icons, labels, icons.length, tab));
		Intent intent = new Intent(this, screens[tab]);
		// Tabs 1 and 2 open the same screen; only this extra makes it list albums.
		if (tab == 2)
			intent.putExtra("albums", true);
		startActivity(intent);
	}

	@Override
	protected Dialog onCreateDialog(int id)
	{
		// Only dialog 1 is built here; other ids get null.
		if (id != 1)
			return null;
		Dialog dialog = new Dialog(this);
		dialog.setContentView(R.layout.start_popup);
		((ImageView) dialog.findViewById(R.id.imgPopup)).setImageBitmap(BitmapFactory.decodeFile(
				Environment.getExternalStorageDirectory().getPath() + "/download/" + popupImageFile));
		dialog.findViewById(R.id.btnRate).setOnClickListener(new MarketRateListener(this, dialog));
		dialog.findViewById(R.id.btnDismiss).setOnClickListener(new DismissClickListener(this, dialog));
		// The count is saved each time the dialog is built. A managed dialog is built once and
		// reused, so showing it again does not count unless it was removed first.
		prefs.edit().putInt("apppopnum", ++popupCount).commit();
		return dialog;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Only the back key is taken over; other keys keep their default handling.
		if (keyCode != KeyEvent.KEYCODE_BACK)
			return super.onKeyDown(keyCode, event);
		new AlertDialog.Builder(this).setMessage("Exit zjapp?")
				.setPositiveButton("Yes", new ExitClickListener(this)).setNegativeButton("No", null).show();
		// Returning true keeps back from finishing the activity; only Yes exits.
		return true;
	}
}
