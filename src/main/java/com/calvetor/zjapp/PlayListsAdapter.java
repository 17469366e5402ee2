package com.calvetor.zjapp;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calvetor.zjapp.config.WebUtil;

/**
 * Shows one playlist name per row; row count is the length of the names array given at
 * construction.
 */
public final class PlayListsAdapter extends BaseAdapter
{
	private Context context;
	private String names[];

	public PlayListsAdapter(Context context, String names[])
	{
		super();
		this.context = context;
		this.names = names;
	}

	public final int getCount()
	{
		return names.length;
	}

	public final Object getItem(int index)
	{
		return index;
	}

	public final long getItemId(int position)
	{
		return position;
	}

	public final View getView(int position, View convertView, ViewGroup parent)
	{
		// A fresh row is inflated on every call and convertView is ignored, so no row state
		// carries over between positions.
		LayoutInflater inflater = LayoutInflater.from(context);
		convertView = inflater.inflate(R.layout.playlists_adapter, null);
		TextView name = (TextView) convertView.findViewById(R.id.playlist_name);
		// Names longer than 24 characters are shortened by WebUtil.truncateTitle; if it throws,
		// the row keeps the layout's default text.
		if (names[position].length() > 24)
		{
			try
			{
				name.setText(WebUtil.truncateTitle(names[position]));
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		else
		{
			name.setText(names[position]);
		}
		return convertView;
	}
}
