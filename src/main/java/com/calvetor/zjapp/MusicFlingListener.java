package com.calvetor.zjapp;

import android.view.GestureDetector;
import android.view.MotionEvent;

public final class MusicFlingListener extends GestureDetector.SimpleOnGestureListener
{
    MusicActivity activity;

    public MusicFlingListener(MusicActivity activity)
    {
      this.activity = activity;
    }

    /**
     * A horizontal fling longer than 100 px and faster than 200 px/s changes the track.
     */
    public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
    {
        // A swipe to the left (start to the right of the end) moves to the next track.
        if ((e1.getX() - e2.getX() > 100F) && (Math.abs(velocityX) > 200F))
            activity.showNext();
        else if ((e2.getX() - e1.getX() > 100F) && (Math.abs(velocityX) > 200F))
            activity.showPrevious();
        return super.onFling(e1, e2, velocityX, velocityY);
    }
}
