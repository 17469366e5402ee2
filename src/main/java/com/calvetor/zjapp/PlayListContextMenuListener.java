package com.calvetor.zjapp;

import android.view.ContextMenu;
import android.view.View;
import android.widget.AdapterView;

/**
 * 歌单列表长按弹出
 */
final class PlayListContextMenuListener implements View.OnCreateContextMenuListener
{
	/**
	 * 歌单列表Activity
	 */
	final PlayListsActivity activity;

	/**
	 * Keeps the activity so the long-pressed row can be stored before a menu item is chosen.
	 */
	PlayListContextMenuListener(PlayListsActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onCreateContextMenu(ContextMenu paramContextMenu,
			View paramView, ContextMenu.ContextMenuInfo paramContextMenuInfo)
	{
		// Stores the row now, because the item-selected callback later has only the menu id; ids 1
		// and 2 pick rename or delete.
		AdapterView.AdapterContextMenuInfo localAdapterContextMenuInfo = (AdapterView.AdapterContextMenuInfo) paramContextMenuInfo;
		activity.selectedPosition = localAdapterContextMenuInfo.position;
		paramContextMenu.setHeaderTitle("Action");
		paramContextMenu.add(0, 1, 0, activity.getString(R.string.rename));
		paramContextMenu.add(0, 2, 0, activity.getString(R.string.delete));
	}
	
}
