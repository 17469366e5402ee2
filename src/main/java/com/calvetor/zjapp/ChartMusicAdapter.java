package com.calvetor.zjapp;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calvetor.zjapp.config.WebUtil;

/**
 * Numbered chart rows showing song name and singer.
 */
public final class ChartMusicAdapter extends BaseAdapter {
	private Context context;
	private String songNames[];
	private String singers[];

	/**
	 * singerList must be at least as long as songNameList.
	 */
	public ChartMusicAdapter(Context context, String songNameList[],
			String singerList[]) {
		this.context = context;
		songNames = songNameList;
		singers = singerList;
	}

	public final int getCount() {
		return songNames.length;
	}

	public final Object getItem(int position) {
		return position;
	}

	public final long getItemId(int position) {
		return position;
	}

	public final View getView(int position, View convertView, ViewGroup parent) {
		View songView = LayoutInflater.from(context).inflate(
				R.layout.chart_music_adapter, null);
		TextView txtView = (TextView) songView.findViewById(R.id.txtChartNum);
		// Rank numbers start at 1.
		txtView.setText(String.valueOf(position + 1));
		txtView = (TextView) songView.findViewById(R.id.music);
		// Names longer than 24 characters are shortened; if that fails, the text keeps the layout
		// default.
		if (songNames[position].length() > 24) {
			try {
				txtView.setText(WebUtil.truncateTitle(songNames[position].trim()));
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			txtView.setText(songNames[position]);
		}

		txtView = (TextView) songView.findViewById(R.id.singer);
		txtView.setText(singers[position]);
		return songView;
	}

	/**
	 * Only calls the superclass; it adds no behaviour.
	 */
	public final void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}
}
