package com.calvetor.zjapp;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.IBinder;

public final class MusicService extends Service
{
	MediaPlayer player;
	int currentPosition, duration;
	ProgressHandler progressHandler;
	Handler forwardHandler, rewindHandler;
	SeekForwardTask forwardTask;
	SeekBackTask rewindTask;
	DownLoadService downloadService;

	public IBinder onBind(Intent intent)
	{
		return null;
	}

	void resume()
	{
	}

	void pause()
	{
	}
}
