package com.calvetor.zjapp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.telephony.TelephonyManager;

import com.calvetor.zjapp.config.Settings;

/**
 * Watches call state: pauses when a call rings and resumes when the line is idle, recording the
 * state in prefs and Settings.
 */
final class HeadsetReceiver extends BroadcastReceiver
{
  final MusicService service;

  HeadsetReceiver(MusicService paramMusicService)
  {
	this.service = paramMusicService;
  }

  public final void onReceive(Context paramContext, Intent paramIntent)
  {
	if (paramIntent.getAction().equals(TelephonyManager.ACTION_PHONE_STATE_CHANGED))
	{
	  TelephonyManager localTelephonyManager = (TelephonyManager)paramContext.getSystemService(Context.TELEPHONY_SERVICE);
	  SharedPreferences localSharedPreferences = this.service.getSharedPreferences("com.calvetor.zjapp.headsetControl", Context.MODE_PRIVATE);
	  SharedPreferences.Editor localEditor = localSharedPreferences.edit();
	  // Offhook (2) and unknown states only clear callRinging, with no pause or resume.
	  switch (localTelephonyManager.getCallState())
	  {
	  case TelephonyManager.CALL_STATE_IDLE:
		Settings.headsetControl = true;
		localEditor.putBoolean("status", Settings.headsetControl);
		localEditor.commit();
		Settings.callRinging = false;
		try
		{
		  // Resume is skipped when Settings.autoStart is set. Exceptions from the service are
		  // ignored.
		  if (!Settings.autoStart)
			this.service.resume();
		}
		catch (Exception localException2)
		{
		}
		break;
	  case TelephonyManager.CALL_STATE_RINGING:
		Settings.headsetControl = false;
		localEditor.putBoolean("status", Settings.headsetControl);
		localEditor.commit();
		Settings.callRinging = true;
		try
		{
		  // Pauses only when playing is 1.
		  if (Settings.playing == 1)
			this.service.pause();
		}
		catch (Exception localException1)
		{
		}
		break;
	  default:
		Settings.callRinging = false;
		break;
	  }
	}
  }
}
