package com.calvetor.zjapp;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Lists artist names, each with the same fixed artist icon.
 */
public final class ArtistsAdapter extends BaseAdapter
{
    private Context context;
    private String artists[];

    public ArtistsAdapter(Context context, String artistList[])
    {
    	this.context = context;
    	artists = artistList;
    }

    public final int getCount()
    {
    	return artists.length;
    }

    public final Object getItem(int position)
    {
    	return position;
    }

    public final long getItemId(int position)
    {
    	return position;
    }

    public final View getView(int position, View convertView, ViewGroup parent)
    {
    	// A new view is inflated per row and convertView is not reused.
    	View artistView = LayoutInflater.from(context).inflate(R.layout.artistslist, null);
    	TextView txtView = (TextView)artistView.findViewById(R.id.txtArtist);
    	txtView.setText(artists[position]);
    	ImageView imgview = (ImageView)artistView.findViewById(R.id.imageArtists);
    	imgview.setImageResource(R.drawable.ic_mp_artist);
    	return artistView;
    }
}
