package com.calvetor.zjapp;

import android.view.MotionEvent;
import android.view.View;

/**
 * Consumes every touch so the view beneath never receives it.
 */
final class IgnoreTouchListener
  implements View.OnTouchListener
{
  final OnlinePlayActivity activity;

  IgnoreTouchListener(OnlinePlayActivity paramOnlinePlayActivity)
  {
	this.activity = paramOnlinePlayActivity;
  }

  public final boolean onTouch(View paramView, MotionEvent paramMotionEvent)
  {
	return true;
  }
}
