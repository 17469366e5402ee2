package com.calvetor.zjapp;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.IBinder;
import android.provider.MediaStore;
import android.telephony.TelephonyManager;

import com.calvetor.zjapp.config.Settings;
import com.calvetor.zjapp.config.WebUtil;

import java.io.IOException;

/**
 * Plays the queue Settings.queueIds at Settings.queueIndex. Ops of the "op" extra: 1 play at
 * "position", 2 stop, 3 pause/resume, 4 next, 5 previous, 6/7 fast-forward on/off, 8/9 rewind on/off.
 */
public final class MusicService extends Service
  implements MediaPlayer.OnCompletionListener
{
	MediaPlayer player;
	int currentPosition, duration;
	ProgressHandler progressHandler;
	Handler forwardHandler = new Handler(), rewindHandler = new Handler();
	SeekForwardTask forwardTask = new SeekForwardTask(this);
	SeekBackTask rewindTask = new SeekBackTask(this);
	DownLoadService downloadService;
	ServiceHandler handler = new ServiceHandler(this);
	Intent progressIntent = new Intent("com.assss.ettt.MUSIC_PROGRESS");
	MusicServiceConnection connection = new MusicServiceConnection(this);
	HeadsetReceiver headsetReceiver = new HeadsetReceiver(this);

	public IBinder onBind(Intent intent)
	{
		return null;
	}

	public void onCreate()
	{
		super.onCreate();
		player = new MediaPlayer();
		player.setOnPreparedListener(new PreparedListener(this));
		player.setOnCompletionListener(this);
		progressHandler = new ProgressHandler(this, progressIntent);
		bindService(new Intent(this, DownLoadService.class), connection, BIND_AUTO_CREATE);
		// Registered for phone state changes, and unregistered in onDestroy.
		registerReceiver(headsetReceiver, new IntentFilter(TelephonyManager.ACTION_PHONE_STATE_CHANGED));
	}

	public void onStart(Intent intent, int startId)
	{
		super.onStart(intent, startId);
		// Only a start carrying "_ids" replaces the queue; other ops act on the current one.
		if (intent.hasExtra("_ids"))
		{
			Settings.queueIds = intent.getIntArrayExtra("_ids");
			Settings.queueIndex = intent.getIntExtra("position", 0);
		}
		switch (intent.getIntExtra("op", 0))
		{
		case 1:
			play();
			Settings.autoStart = false;
			break;
		case 2:
			player.stop();
			progressHandler.removeMessages(1);
			Settings.playing = 0;
			Settings.playingId = 0;
			// The next op 3 plays the queue from the start instead of resuming.
			PlaybackState.playOnIdle = true;
			Settings.autoStart = true;
			break;
		case 3:
			// Nothing loaded (never played, or stopped): play the queue.
			if (PlaybackState.playOnIdle)
				play();
			else if (Settings.playing == 1)
				pause();
			else
				resume();
			// autoStart follows whether playback is now paused.
			Settings.autoStart = Settings.playing == 0;
			break;
		case 4:
			WebUtil.advanceQueue();
			play();
			Settings.autoStart = false;
			break;
		case 5:
			// Previous wraps: from index 0 it goes to the last song, length - 1.
			Settings.queueIndex = (Settings.queueIndex == 0 ? Settings.queueIds.length : Settings.queueIndex) - 1;
			play();
			Settings.autoStart = false;
			break;
		case 6:
			// Ops 7 and 9 remove whatever of these tasks is still queued on their handler.
			forwardHandler.post(forwardTask);
			break;
		case 7:
			forwardHandler.removeCallbacks(forwardTask);
			break;
		case 8:
			rewindHandler.post(rewindTask);
			break;
		case 9:
			rewindHandler.removeCallbacks(rewindTask);
			break;
		}
	}

	/** Prepares and starts the file of the audio id at Settings.queueIndex. */
	void play()
	{
		// queueIndex must be within queueIds.
		int id = Settings.queueIds[Settings.queueIndex];
		Cursor cursor = getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
				new String[] { "_data" }, "_id=?", new String[] { String.valueOf(id) }, null);
		cursor.moveToFirst();
		String path = cursor.getString(0);
		cursor.close();
		// One progress loop at a time: PreparedListener starts it again.
		progressHandler.removeMessages(1);
		try
		{
			player.reset();
			player.setDataSource(path);
			player.prepare();
		}
		catch (IOException e)
		{
			// If preparing fails, nothing plays and the playback fields keep their old values.
			return;
		}
		duration = player.getDuration();
		currentPosition = 0;
		// Set on the shared intent, so every later progress broadcast carries it.
		progressIntent.putExtra("duration", duration);
		player.start();
		Settings.playingId = id;
		Settings.playing = 1;
		PlaybackState.playOnIdle = false;
	}

	void resume()
	{
		player.start();
		Settings.playing = 1;
	}

	void pause()
	{
		player.pause();
		Settings.playing = 0;
	}

	public void onCompletion(MediaPlayer mp)
	{
		WebUtil.advanceQueue();
		play();
	}

	public void onDestroy()
	{
		// Progress messages stop before the player is released.
		progressHandler.removeMessages(1);
		unregisterReceiver(headsetReceiver);
		unbindService(connection);
		player.release();
		super.onDestroy();
	}
}
