package com.calvetor.zjapp;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

/**
 * Opens a dialog that offers download or preview for the tapped result.
 */
public final class SearchItemClickListener implements AdapterView.OnItemClickListener
{

	final SearchActivity activity;

	public SearchItemClickListener(SearchActivity activity)
	{
		this.activity = activity;
	}

	public final void onItemClick(AdapterView adapterview, View view, int i,
			long l)
	{
		try
		{
			AlertDialog.Builder builder=new AlertDialog.Builder(activity);
			// Saved before the dialog so the choice handler can find the same row.
			activity.selectedIndex = i;
			try
			{
				// If the title lookup fails, a toast is shown but the dialog still opens without a
				// title.
				builder.setTitle((CharSequence) activity.songNames.get(i));
			}
			catch (Exception e)
			{
				Toast.makeText(activity,
					"Address can not get the song, please choose other search results or search again",
					Toast.LENGTH_SHORT).show();
			}
			builder.setItems(new CharSequence[] {
					"Download", "Preview" }, new SearchDialogClickListener(this));
			builder.create().show();
		}
		catch (IllegalStateException e)
		{
			Toast.makeText(
				activity, activity.getString(R.string.search_data_falied), Toast.LENGTH_LONG)
				.show();
		}
	}

}
