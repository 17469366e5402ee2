package com.calvetor.zjapp;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ListView;

import java.util.ArrayList;

/**
 * The download manager: lists the registry's downloads and removes or stops the one tapped.
 */
public final class DownloadingActivity extends Activity
{
	int queueId;
	DownLoadService downloadService;
	/**
	 * Snapshot of the registry keys in adapter order; a list position maps to a queue id.
	 */
	private final ArrayList<Integer> queueIds = new ArrayList<Integer>();
	private DownloadAdapter adapter;
	private DownloadServiceConnection connection;
	private final Handler handler = new Handler();
	// Refreshes the list every second while the screen is shown.
	private final Runnable refresher = new Runnable()
	{
		public void run()
		{
			refreshList();
			handler.postDelayed(this, 1000);
		}
	};

	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.downloading);
		ListView list = (ListView) findViewById(R.id.download_list);
		adapter = new DownloadAdapter(this, queueIds);
		list.setAdapter(adapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				// The id comes from the last refresh, at most about a second old.
				queueId = queueIds.get(position);
				showActionDialog();
			}
		});
		connection = new DownloadServiceConnection(this);
		bindService(new Intent(this, DownLoadService.class), connection, Context.BIND_AUTO_CREATE);
	}

	private void showActionDialog()
	{
		Dialog dialog = new Dialog(this);
		dialog.setTitle(DownloadRegistry.downloadTasks.get(queueId).getFileName());
		dialog.setContentView(R.layout.downloading_dialog);
		CheckBox checkBox = (CheckBox) dialog.findViewById(R.id.chk_delete_file);
		dialog.findViewById(R.id.btn_remove).setOnClickListener(new DownloadActionListener(this, checkBox, dialog));
		dialog.findViewById(R.id.btn_cancel).setOnClickListener(new CancelClickListener2(this, dialog));
		dialog.show();
	}

	protected void onResume()
	{
		super.onResume();
		// Posted on resume and removed on pause, so only one refresh loop runs and none while
		// hidden.
		handler.post(refresher);
	}

	protected void onPause()
	{
		handler.removeCallbacks(refresher);
		super.onPause();
	}

	protected void onDestroy()
	{
		unbindService(connection);
		super.onDestroy();
	}

	void refreshList()
	{
		// Rebuilt whole each time from the registry, which DownLoadService also changes.
		queueIds.clear();
		queueIds.addAll(DownloadRegistry.downloadTasks.keySet());
		adapter.notifyDataSetChanged();
	}

	static void removeDownload(DownloadingActivity activity, int queueId)
	{
		// Only the registry entry and the queue row are removed here; files are left as they are.
		DownloadRegistry.downloadTasks.remove(queueId);
		DownloadDatabase db = new DownloadDatabase(activity);
		db.open();
		db.execSql("DELETE FROM download_queue WHERE _queueid=?", queueId);
		db.close();
	}
}
