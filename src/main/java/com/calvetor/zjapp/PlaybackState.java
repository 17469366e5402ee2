package com.calvetor.zjapp;

/**
 * Process-wide playback flags and queue, shared through static fields.
 */
public final class PlaybackState
{
  public static Boolean playOnIdle;
  public static Boolean buffering;
  public static int queueIndex;
  public static int[] queueIds;
  public static String[] queueTitles;
  public static Boolean stopped;
  public static Boolean selected;
  public static Boolean ended;
  public static String sortOrder;
  public static Boolean pausedByCall;
  public static Boolean playAllowed;
  /**
   * Boxed Boolean fields: comparing them with == checks identity, not value.
   */
  public static Boolean seeking = Boolean.valueOf(false);

  static
  {
	queueIndex = 0;
	queueTitles = null;
	queueIds = null;
	playOnIdle = Boolean.valueOf(true);
	buffering = Boolean.valueOf(false);
	stopped = Boolean.valueOf(false);
	ended = Boolean.valueOf(false);
	pausedByCall = Boolean.valueOf(false);
	playAllowed = Boolean.valueOf(true);
	// Default sort is newest id first.
	sortOrder = "_id DESC";
	selected = Boolean.valueOf(false);
  }
}
