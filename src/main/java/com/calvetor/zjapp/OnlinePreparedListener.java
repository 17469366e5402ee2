package com.calvetor.zjapp;

import android.media.MediaPlayer;
import android.view.View;

/**
 * Once prepared, keeps the media controller visible and hides the loading view.
 */
final class OnlinePreparedListener
  implements MediaPlayer.OnPreparedListener
{
  final OnlinePlayActivity activity;

  OnlinePreparedListener(OnlinePlayActivity paramOnlinePlayActivity)
  {
	this.activity = paramOnlinePlayActivity;
  }

  public final void onPrepared(MediaPlayer paramMediaPlayer)
  {
	// The very long timeout keeps the controller up.
	this.activity.mediaController.show(1000000);
	this.activity.loadingView.setVisibility(View.INVISIBLE);
  }
}
