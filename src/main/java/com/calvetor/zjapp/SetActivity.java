package com.calvetor.zjapp;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.CheckBox;

import com.calvetor.zjapp.config.Settings;

/**
 * Settings screen: the headset-control switch, saved by HeadsetControlListener.
 */
public final class SetActivity extends Activity
{
	SharedPreferences headsetPrefs;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.set);
		headsetPrefs = getSharedPreferences("com.calvetor.zjapp.headsetControl", MODE_PRIVATE);
		CheckBox headsetControl = (CheckBox) findViewById(R.id.chkHeadsetControl);
		// Until something is saved, the box shows Settings.headsetControl.
		headsetControl.setChecked(headsetPrefs.getBoolean("status", Settings.headsetControl));
		// The listener is attached after setChecked, so showing the stored state is not handled as
		// a change.
		headsetControl.setOnCheckedChangeListener(new HeadsetControlListener(this));
	}
}
