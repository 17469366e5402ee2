package com.calvetor.zjapp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

/**
 * Streams an online song for preview, with a button that queues its download.
 */
public final class OnlinePlayActivity extends Activity
{
	String songName, singerName, songUrl;
	DownLoadService downloadService;
	MediaController mediaController;
	View loadingView;
	VideoView player;
	OnlineServiceConnection connection;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.online_play);
		// Extras must hold songname, singer, album and downloadUrl.
		final Bundle bundle = getIntent().getExtras();
		songName = bundle.getString("songname");
		singerName = bundle.getString("singer");
		((TextView) findViewById(R.id.onlineSong)).setText(songName);
		((TextView) findViewById(R.id.onlineSinger)).setText(singerName);
		((TextView) findViewById(R.id.onlineAlbum)).setText(bundle.getString("album"));
		loadingView = findViewById(R.id.onlineLoading);
		mediaController = new MediaController(this);
		player = (VideoView) findViewById(R.id.onlinePlayer);
		// A touch on the player would hide the controller.
		player.setOnTouchListener(new IgnoreTouchListener(this));
		findViewById(R.id.onlineDownload).setOnClickListener(new DownloadClickListener(this));
		connection = new OnlineServiceConnection(this);
		bindService(new Intent(this, DownLoadService.class), connection, Context.BIND_AUTO_CREATE);
		// The page is fetched off the UI thread, and play is posted back, since the VideoView must
		// be used on the UI thread.
		new Thread()
		{
			public void run()
			{
				try
				{
					// The file link is the first href after the dlinfo marker of the download page.
					String page = FileUtil.downloadPage("http://mp3.sogou.com/" + bundle.getString("downloadUrl"));
					// The + 9 skips <a href=" so the text starts at the link; the search begins at
					// the dlinfo marker.
					page = page.substring(page.indexOf("<a href=", page.indexOf("class=\"dlinfo\"")) + 9);
					songUrl = page.substring(0, page.indexOf("\""));
					runOnUiThread(new Runnable()
					{
						public void run()
						{
							play();
						}
					});
				}
				catch (Exception e)
				{
					// On any failure songUrl stays unset and nothing plays.
					e.printStackTrace();
				}
			}
		}.start();
	}

	void play()
	{
		// The controller is attached only once the song URL is known.
		player.setMediaController(mediaController);
		player.setOnPreparedListener(new OnlinePreparedListener(this));
		player.setOnCompletionListener(new PlayCompletionListener(this));
		player.setVideoURI(Uri.parse(songUrl));
		player.start();
	}

	@Override
	protected void onDestroy()
	{
		unbindService(connection);
		super.onDestroy();
	}
}
