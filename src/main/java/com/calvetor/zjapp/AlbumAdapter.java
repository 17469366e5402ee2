package com.calvetor.zjapp;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvetor.zjapp.config.WebUtil;

import java.util.HashMap;

/**
 * List adapter for album names, with each album's singer looked up in the singers map.
 */
public final class AlbumAdapter extends BaseAdapter
{
  private String[] albums;
  private Context context;
  private HashMap singers;

  public AlbumAdapter(Context paramContext, String[] paramArrayOfString, HashMap paramHashMap)
  {
	this.context = paramContext;
	this.albums = paramArrayOfString;
	this.singers = paramHashMap;
  }

  public final int getCount()
  {
	// Always inflates a new row. paramView is never reused, so every scroll re-inflates.
	return this.albums.length;
  }

  public final Object getItem(int paramInt)
  {
	return Integer.valueOf(paramInt);
  }

  public final long getItemId(int paramInt)
  {
	return paramInt;
  }

  public final View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
	View localView = LayoutInflater.from(this.context).inflate(R.layout.albumslist, null);
	TextView albumText = (TextView)localView.findViewById(R.id.album);
	// Names longer than 24 characters are shortened by WebUtil.truncateTitle. If that throws, the
	// row shows the layout's default text.
	if (this.albums[paramInt].length() > 24)
	{
	  try
	  {
		albumText.setText(WebUtil.truncateTitle(this.albums[paramInt]));
	  }
	  catch (Exception localException)
	  {
		localException.printStackTrace();
	  }
	}
	else
	  albumText.setText(this.albums[paramInt]);
	TextView singerText = (TextView)localView.findViewById(R.id.mysinger);
	// The singers map is keyed by album name. A missing key gives null, which sets empty text.
	singerText.setText((CharSequence)this.singers.get(this.albums[paramInt]));
	((ImageView)localView.findViewById(R.id.Albumsitem)).setImageResource(R.drawable.ic_mp_album);
	return localView;
  }
}
