package com.calvetor.zjapp;

import android.media.MediaPlayer;

/**
 * Starts the progress loop once the player is prepared.
 */
final class PreparedListener
  implements MediaPlayer.OnPreparedListener
{
  final MusicService service;

  PreparedListener(MusicService paramMusicService)
  {
	this.service = paramMusicService;
  }

  public final void onPrepared(MediaPlayer paramMediaPlayer)
  {
	this.service.progressHandler.sendEmptyMessage(1);
  }
}
