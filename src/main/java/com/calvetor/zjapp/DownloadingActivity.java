package com.calvetor.zjapp;

import android.app.Activity;

public final class DownloadingActivity extends Activity
{
	int queueId;
	DownLoadService downloadService;

	void refreshList()
	{
	}

	static void removeDownload(DownloadingActivity activity, int queueId)
	{
	}
}
