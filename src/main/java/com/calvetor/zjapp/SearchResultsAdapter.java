package com.calvetor.zjapp;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import com.calvetor.zjapp.config.WebUtil;

/**
 * Shows song, singer, album and size from four parallel lists, which must all be at least as long
 * as songNames.
 */
public final class SearchResultsAdapter extends BaseAdapter
{
	private Context context;
	private ArrayList songNames;
	private ArrayList singers;
	private ArrayList albums;
	private ArrayList sizes;

	public SearchResultsAdapter(Context context, ArrayList songNames,
			ArrayList singers, ArrayList albums, ArrayList sizes)
	{
		super();
		this.context = context;
		this.songNames = songNames;
		this.singers = singers;
		this.albums = albums;
		this.sizes = sizes;
	}

	@Override
	public final int getCount()
	{
		return songNames.size();
	}

	@Override
	public final Object getItem(int index)
	{
		return index;
	}

	@Override
	public final long getItemId(int position)
	{
		return position;
	}

	@Override
	public final View getView(int position, View convertView,
			ViewGroup paramViewGroup)
	{
		// A new row is inflated on every call, ignoring convertView.
		LayoutInflater inflater = LayoutInflater.from(context);
		convertView = inflater.inflate(R.layout.searchadapter, null);
		TextView songName = (TextView) convertView.findViewById(R.id.music);
		// Titles over 24 characters are shortened after trim; on failure the row keeps its default
		// text.
		if (((String) songNames.get(position)).length() > 24)
		{
			try
			{
				songName.setText(WebUtil
						.truncateTitle(((String) songNames.get(position)).trim()));
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		else
		{
			songName.setText((String) songNames.get(position));
		}
		TextView singer = ((TextView) convertView.findViewById(R.id.singer));
		singer.setText((String) singers.get(position));
		TextView album = ((TextView) convertView.findViewById(R.id.album));
		album.setText((String) albums.get(position));
		TextView size = ((TextView) convertView.findViewById(R.id.size));
		size.setText((String) sizes.get(position));
		return convertView;
	}

	/**
	 * Only calls the base class; the list re-reads the shared ArrayLists, which the activity
	 * changes directly.
	 */
	@Override
	public final void notifyDataSetChanged()
	{
		super.notifyDataSetChanged();
	}
	
}
