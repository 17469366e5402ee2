package com.calvetor.zjapp;

/**
 * Rewinds 5 s every 500 ms, rescheduling itself while the position is not negative.
 */
final class SeekBackTask
  implements Runnable
{
  final MusicService service;

  SeekBackTask(MusicService paramMusicService)
  {
	this.service = paramMusicService;
  }

  public final void run()
  {
	if (this.service.currentPosition >= 0)
	{
	  // The check comes before the subtraction, so the last seek can go below 0, for example 3000
	  // to -2000.
	  this.service.currentPosition -= 5000;
	  this.service.player.seekTo(this.service.currentPosition);
	  this.service.rewindHandler.postDelayed(this.service.rewindTask, 500L);
	}
  }
}
