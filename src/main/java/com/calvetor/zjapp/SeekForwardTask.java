package com.calvetor.zjapp;

/**
 * Fast-forwards 5 s every 500 ms until the position passes the duration.
 */
final class SeekForwardTask
  implements Runnable
{
  final MusicService service;

  SeekForwardTask(MusicService paramMusicService)
  {
	this.service = paramMusicService;
  }

  public final void run()
  {
	if (this.service.currentPosition <= this.service.duration)
	{
	  // The position can overshoot the duration by up to 5000 before the loop stops.
	  this.service.currentPosition += 5000;
	  this.service.player.seekTo(this.service.currentPosition);
	  this.service.forwardHandler.postDelayed(this.service.forwardTask, 500L);
	}
  }
}
