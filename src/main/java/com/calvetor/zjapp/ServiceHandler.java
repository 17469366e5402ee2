package com.calvetor.zjapp;

import android.os.Handler;
import android.os.Message;

/**
 * Message handler for MusicService. No case currently has any effect.
 */
final class ServiceHandler extends Handler
{
  final MusicService service;

  ServiceHandler(MusicService paramMusicService)
  {
	this.service = paramMusicService;
  }

  public final void handleMessage(Message paramMessage)
  {
	paramMessage.getData();
	// Both case 0 and every other value return without action.
	switch (paramMessage.what)
	{
	default:
	{
	  return;
	}
	case 0:
	}
  }
}
