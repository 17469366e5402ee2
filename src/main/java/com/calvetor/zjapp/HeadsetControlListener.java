package com.calvetor.zjapp;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.CompoundButton;

import com.calvetor.zjapp.config.Settings;

/**
 * Saves the switch state to Settings.headsetControl and to the "status" key in preferences.
 */
final class HeadsetControlListener implements CompoundButton.OnCheckedChangeListener
{
	final SetActivity activity;

	HeadsetControlListener(SetActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onCheckedChanged(CompoundButton compoundButton,
			boolean checked)
	{
		activity.headsetPrefs = activity.getSharedPreferences(
			"com.calvetor.zjapp.headsetControl", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = activity.headsetPrefs.edit();
		if (checked)
			Settings.headsetControl = true;
		else
			Settings.headsetControl = false;
		// The flag is stored under "status" so it can be read back on a later start.
		editor.putBoolean("status", Settings.headsetControl);
		editor.commit();
	}
	
}
