package com.calvetor.zjapp;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.math.BigDecimal;
import java.util.ArrayList;

public final class DownloadAdapter extends BaseAdapter {
	private Context context;
	private ArrayList items;

	public DownloadAdapter(Context context, ArrayList items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public final int getCount() {
		return items != null ? items.size() : 0;
	}

	@Override
	public final Object getItem(int position) {
		// Returns the position rather than the item.
		return position;
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}
	
	@Override
    public final View getView(int position, View convertView,
            ViewGroup parent) {         

		// A new row is inflated on every call; convertView is not reused.
		View view = LayoutInflater.from(context).inflate(R.layout.download_manage_item, null);
		
		// Items hold queue ids; the task is looked up in the registry each time and may be gone.
		DownloadInfo downloadTask = DownloadRegistry.downloadTasks.get(items.get(position));
		if (downloadTask != null) {
			ImageView tvIcon = (ImageView) view.findViewById(R.id.img_download);
			TextView tvProgress = (TextView) view.findViewById(R.id.txt_percet);
			TextView downloadSize = (TextView) view.findViewById(R.id.txt_progress);
			TextView tvTraffic = (TextView) view.findViewById(R.id.txt_speed);
			// Status 0, 1 and 2 set the icon and speed; status 3 is handled after the progress
			// bar.
			if (downloadTask.getState() == 1) {
				tvTraffic.setText(downloadTask.getSpeed());
				tvIcon.setImageResource(android.R.drawable.presence_online);
			} else if(downloadTask.getState() == 0){
				tvIcon.setImageResource(android.R.drawable.presence_away);
				tvTraffic.setText("0k/s");
			}
			else if(downloadTask.getState() == 2){
				tvIcon.setImageResource(R.drawable.download_pause);
				tvTraffic.setText("0k/s");
			}
			
			TextView tvQueueId = (TextView) view.findViewById(R.id.txt_queueid);
			tvQueueId.setText(items.get(position).toString());
			
			TextView textFileName = (TextView) view.findViewById(R.id.txt_filename);
			textFileName.setText(downloadTask.getFileName());
			textFileName.setTextColor(Color.WHITE);

			if (downloadTask.getFileLength() == 0) {
				tvProgress.setText("0%");
				downloadSize.setText("");
				tvTraffic.setText("0k/s");
			} else {
				tvProgress.setText(downloadTask.getPercent() + "%");
				// Bytes to megabytes rounded to two places, e.g. 5,242,880 bytes gives 5.0M.
				float f1 = (downloadTask.getWrittenBytes() /1024f)/1024;
				 
				BigDecimal bd = new BigDecimal(f1);
				
				String writtenSize = bd.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue()+"M";
				f1 = (downloadTask.getFileLength() /1024f)/1024;
				bd = new BigDecimal(f1);
				String lengthSize = bd.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue()+"M";
				// Shows the size written first, then the file length.
				downloadSize.setText(writtenSize +"/" + lengthSize);
			}
			ProgressBar downloadProgress = (ProgressBar) view.findViewById(R.id.progress_download);
			int percent = downloadTask.getPercent();
			downloadProgress.setProgress(percent);
			if (downloadTask.getState() == 3) {
				tvIcon.setImageResource(android.R.drawable.presence_busy);
				tvProgress.setText("Connection Error");
				tvProgress.setTextColor(Color.RED);
			}

		}
		return view;
		
    }
}
