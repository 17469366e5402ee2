package com.calvetor.zjapp;

import android.app.Dialog;
import android.view.View;
import android.widget.CheckBox;

import com.calvetor.zjapp.config.Constants;

final class DownloadActionListener implements  android.view.View.OnClickListener {
	final DownloadingActivity activity;
	private final CheckBox checkBox;
	private final Dialog dialog;

	 DownloadActionListener(DownloadingActivity activity, CheckBox checkBox, Dialog dialog) {
		this.activity = activity;
		this.checkBox = checkBox;
		this.dialog = dialog;
	}

	/**
	 * Removes or stops the selected download according to its status; the checkbox decides whether
	 * the file is also deleted.
	 */
	public final void onClick(View view) {
		try {
			String tempPath = DownloadRegistry.downloadTasks.get(activity.queueId).getTempPath();
			switch(DownloadRegistry.downloadTasks.get(activity.queueId).getState())
			{
			case 1:
				boolean running=false;
				// A running task that is in Constants.runningIds is only given status 4 instead of
				// being removed.
				for (int i=0;i<Constants.runningIds.size();i++){
					if(activity.queueId==Constants.runningIds.get(i)){
						running =true;
						break;
					}
				}
				if (running==true){
					DownloadRegistry.downloadTasks.get(activity.queueId).setState(4);
					if (checkBox.isChecked())
					{
						DownloadRegistry.downloadTasks.get(activity.queueId).markFinished();
					}
				}else{
					DownloadingActivity.removeDownload(activity, activity.queueId);
					if (checkBox.isChecked()) {
						// The temp path is read before removal, since the registry entry may be
						// gone afterwards.
						FileUtil.deleteFile(tempPath);
					}
				}
				break;
			case 0:
				DownloadingActivity.removeDownload(activity, activity.queueId);
				break;
			case 2:
				DownloadingActivity.removeDownload(activity, activity.queueId);
				if (checkBox.isChecked()) {
					FileUtil.deleteFile(tempPath);
				}
				break;
			case 3:
				DownloadingActivity.removeDownload(activity, activity.queueId);
				if (checkBox.isChecked()) {
					FileUtil.deleteFile(tempPath);
				}
				break;
			}
		} catch (Exception e) {
			// The download is gone already, e.g. it finished: the list is shown without it.
		}
		dialog.cancel();
		activity.refreshList();
	}
}
