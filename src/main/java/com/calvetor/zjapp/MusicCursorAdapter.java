package com.calvetor.zjapp;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvetor.zjapp.config.Settings;

/**
 * Adapter over a cursor whose columns are expected to be: 0 title, 1 duration in ms, 2 singer, 3
 * audio id.
 */
public final class MusicCursorAdapter extends BaseAdapter
{
  private int currentPlayingId = -1;
  private Context context;
  private Cursor cursor;

  public MusicCursorAdapter(Context paramContext, Cursor paramCursor)
  {
	this.context = paramContext;
	this.cursor = paramCursor;
  }

  public final int getCount()
  {
	return this.cursor.getCount();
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
	// The cursor is shared, so each row repositions it before reading.
	this.cursor.moveToPosition(paramInt);
	((TextView)localView.findViewById(R.id.music)).setText(this.cursor.getString(0).trim());
	((TextView)localView.findViewById(R.id.singer)).setText(this.cursor.getString(2));
	TextView localTextView = (TextView)localView.findViewById(R.id.time);
	// Duration in ms becomes mm:ss. 245000 ms gives 245 s, which is 4 min 5 s, shown "04:05".
	int totalSeconds = this.cursor.getInt(1) / 1000;
	int minutes = totalSeconds / 60;
	int seconds = totalSeconds % 60;
	// Minutes wrap at 60 and hours are not shown, so 3700 s displays as "01:40".
	localTextView.setText(String.format("%02d:%02d", minutes % 60, seconds));
	ImageView localImageView = (ImageView)localView.findViewById(R.id.isplaying);
	// The playing icon is shown when this row's audio id equals Settings.playingId.
	if (this.cursor.getInt(3) == Settings.playingId)
	  localImageView.setVisibility(View.VISIBLE);
	return localView;
  }
}
