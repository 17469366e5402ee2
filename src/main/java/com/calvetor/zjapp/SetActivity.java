package com.calvetor.zjapp;

import android.app.Activity;
import android.content.SharedPreferences;

public final class SetActivity extends Activity
{
	SharedPreferences headsetPrefs;
}
