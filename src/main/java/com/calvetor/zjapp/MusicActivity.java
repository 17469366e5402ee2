package com.calvetor.zjapp;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.calvetor.zjapp.config.Settings;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * The now-playing screen: title, position, controls and the lyric of the song MusicService plays.
 */
public final class MusicActivity extends Activity
  implements View.OnClickListener, View.OnTouchListener
{
	TextView titleText, timeText, lyricText;
	ImageButton playButton;
	GestureDetector gestureDetector;
	/**
	 * Audio id of the song on screen, compared with Settings.playingId on each progress broadcast.
	 */
	int shownId;

	/**
	 * Created on the UI thread, so showLyric can post to it from the lyric download thread.
	 */
	Handler lyricHandler = new Handler()
	{
		public void handleMessage(Message msg)
		{
			if (msg.what == 1)
				lyricText.setText(msg.getData().getString("lyric"));
		}
	};

	BroadcastReceiver progressReceiver = new BroadcastReceiver()
	{
		public void onReceive(Context context, Intent intent)
		{
			timeText.setText(formatTime(intent.getIntExtra("currentTime", 0)) + "/"
					+ formatTime(intent.getIntExtra("duration", 0)));
			// Any progress broadcast means playback runs, so the pause icon shows.
			playButton.setImageResource(android.R.drawable.ic_media_pause);
			// The service has moved on to another song.
			if (Settings.playingId != shownId)
				showSong();
		}
	};

	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.music_player);
		titleText = (TextView) findViewById(R.id.player_title);
		timeText = (TextView) findViewById(R.id.player_time);
		lyricText = (TextView) findViewById(R.id.player_lyric);
		playButton = (ImageButton) findViewById(R.id.player_play);
		playButton.setOnClickListener(this);
		findViewById(R.id.player_next).setOnClickListener(this);
		findViewById(R.id.player_previous).setOnClickListener(this);
		findViewById(R.id.player_ff).setOnTouchListener(this);
		findViewById(R.id.player_rew).setOnTouchListener(this);
		gestureDetector = new GestureDetector(this, new MusicFlingListener(this));
		// Registered here and unregistered in onDestroy, so progress is tracked while the screen
		// is in the background too.
		registerReceiver(progressReceiver, new IntentFilter("com.assss.ettt.MUSIC_PROGRESS"));
		showSong();
	}

	protected void onDestroy()
	{
		unregisterReceiver(progressReceiver);
		super.onDestroy();
	}

	/** Shows the title of the queue's current song and its lyric, fetching the lyric if absent. */
	void showSong()
	{
		// queueIds and queueTitles must be parallel, with queueIndex within both.
		shownId = Settings.queueIds[Settings.queueIndex];
		String name = Settings.queueTitles[Settings.queueIndex];
		// For example id 42 gives .../MP3Download/lyric42.txt.
		String suffix = shownId + ".txt";
		titleText.setText(name);
		// Cleared so the previous song's lyric does not stay while the new one loads.
		lyricText.setText("");
		if (new File(lyricPath(suffix)).exists())
			showLyric(this, suffix);
		else
			new Thread(new LyricDownloader(this, name, suffix)).start();
	}

	public boolean dispatchTouchEvent(MotionEvent ev)
	{
		// The detector sees every touch first but never consumes it.
		gestureDetector.onTouchEvent(ev);
		return super.dispatchTouchEvent(ev);
	}

	public void onClick(View v)
	{
		if (v == playButton)
		{
			// The icon is picked from the state before the toggle: while playing, the play icon
			// shows.
			playButton.setImageResource(Settings.playing == 1 ? android.R.drawable.ic_media_play
					: android.R.drawable.ic_media_pause);
			sendOp(3);
		}
		else if (v.getId() == R.id.player_next)
			showNext();
		else
			showPrevious();
	}

	/** Fast-forward or rewind runs while its button is held. */
	public boolean onTouch(View v, MotionEvent event)
	{
		// Any view other than fast-forward counts as rewind.
		boolean forward = v.getId() == R.id.player_ff;
		if (event.getAction() == MotionEvent.ACTION_DOWN)
			sendOp(forward ? 6 : 8);
		else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL)
			sendOp(forward ? 7 : 9);
		// Returning false keeps the button's normal press handling.
		return false;
	}

	void showNext()
	{
		sendOp(4);
	}

	void showPrevious()
	{
		sendOp(5);
	}

	void sendOp(int op)
	{
		Intent intent = new Intent("com.assss.ettt.MUSIC_SERVICE");
		intent.putExtra("op", op);
		startService(intent);
	}

	static String formatTime(int ms)
	{
		// For example 125000 ms gives "02:05"; minutes are not capped, so 3725000 gives "62:05".
		return String.format("%02d:%02d", ms / 60000, ms / 1000 % 60);
	}

	static String lyricPath(String suffix)
	{
		return Environment.getExternalStorageDirectory().getPath() + "/MP3Download/lyric" + suffix;
	}

	/** Reads the lyric file written for suffix and hands its text to lyricHandler (any thread). */
	static void showLyric(MusicActivity activity, String suffix)
	{
		try
		{
			File file = new File(lyricPath(suffix));
			// The whole file is read at once, its length cast to int.
			byte[] data = new byte[(int) file.length()];
			DataInputStream in = new DataInputStream(new FileInputStream(file));
			in.readFully(data);
			in.close();
			Message msg = activity.lyricHandler.obtainMessage(1);
			Bundle bundle = new Bundle();
			// Decoded with the platform default charset.
			bundle.putString("lyric", new String(data));
			msg.setData(bundle);
			activity.lyricHandler.sendMessage(msg);
		}
		catch (IOException e)
		{
		}
	}
}
