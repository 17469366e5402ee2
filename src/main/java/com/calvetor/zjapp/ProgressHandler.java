package com.calvetor.zjapp;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.calvetor.zjapp.config.Settings;

/**
 * Broadcasts the player position every 600 ms once started, sending only while playing is 1.
 */
final class ProgressHandler extends Handler
{
  private final Intent progressIntent;
  final MusicService service;

  ProgressHandler(MusicService paramMusicService, Intent paramIntent)
  {
	this.service = paramMusicService;
	this.progressIntent = paramIntent;
  }

  public final void handleMessage(Message paramMessage)
  {
	super.handleMessage(paramMessage);
	if (paramMessage.what == 1)
	{
	  if (Settings.playing == 1)
	  {
		this.service.currentPosition = this.service.player.getCurrentPosition();
		this.progressIntent.putExtra("currentTime", this.service.currentPosition);
		this.service.sendBroadcast(this.progressIntent);
	  }
	  // Reschedules unconditionally, so the loop keeps running even while the broadcast is
	  // skipped.
	  this.service.progressHandler.sendEmptyMessageDelayed(1, 600L);
	}
  }
}
