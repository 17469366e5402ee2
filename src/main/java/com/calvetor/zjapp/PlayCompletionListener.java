package com.calvetor.zjapp;

import android.media.MediaPlayer;
import android.widget.Toast;

/**
 * Shows a long toast on completion and redisplays the controller.
 */
final class PlayCompletionListener
  implements MediaPlayer.OnCompletionListener
{
  final OnlinePlayActivity activity;

  PlayCompletionListener(OnlinePlayActivity paramOnlinePlayActivity)
  {
	this.activity = paramOnlinePlayActivity;
  }

  public final void onCompletion(MediaPlayer paramMediaPlayer)
  {
	Toast.makeText(this.activity, "play finished!", Toast.LENGTH_LONG).show();
	this.activity.mediaController.show(1000000);
  }
}
