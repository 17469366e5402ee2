package com.calvetor.zjapp;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvetor.zjapp.config.Settings;

/**
 * Array-backed twin of MusicCursorAdapter. titles, durations, singers and audioIds must all be the
 * same length, with getCount taken from audioIds.
 */
public final class MusicArrayAdapter extends BaseAdapter
{
  private int[] audioIds = null;
  private String[] singers = null;
  private int[] durations = null;
  private String[] titles = null;
  private int selectedIndex = -1;
  private Context context;

  public MusicArrayAdapter(Context paramContext, String[] titles, int[] durations, String[] singers, int[] audioIds)
  {
	this.context = paramContext;
	this.titles = titles;
	this.durations = durations;
	this.singers = singers;
	this.audioIds = audioIds;
  }

  public final int getCount()
  {
	return this.audioIds.length;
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
	View localView = LayoutInflater.from(this.context).inflate(R.layout.musiclist, null);
	((TextView)localView.findViewById(R.id.music)).setText(this.titles[paramInt]);
	((TextView)localView.findViewById(R.id.singer)).setText(this.singers[paramInt]);
	TextView localTextView = (TextView)localView.findViewById(R.id.time);
	// Same mm:ss formatting as the cursor adapter. 65000 ms shows "01:05", and minutes wrap at 60.
	int totalSeconds = this.durations[paramInt] / 1000;
	int minutes = totalSeconds / 60;
	int seconds = totalSeconds % 60;
	localTextView.setText(String.format("%02d:%02d", minutes % 60, seconds));
	ImageView localImageView = (ImageView)localView.findViewById(R.id.isplaying);
	// Row id equal to Settings.playingId marks the row as the playing one. Other rows keep the layout
	// default.
	if (this.audioIds[paramInt] == Settings.playingId)
	  localImageView.setVisibility(View.VISIBLE);
	return localView;
  }
}
