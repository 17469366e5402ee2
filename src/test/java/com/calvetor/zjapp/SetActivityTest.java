package com.calvetor.zjapp;

import static org.junit.Assert.*;

import android.widget.CheckBox;
import com.calvetor.zjapp.config.Settings;
import com.calvetor.zjapp.stubs.Host;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SetActivityTest
{
	@Before
	public void setUp() throws Exception
	{
		Host.wire();
		// Settings is static and outlives each test, so it is reset to on first.
		Settings.headsetControl = true;
	}

	private CheckBox open()
	{
		return Robolectric.setupActivity(SetActivity.class).findViewById(R.id.chkHeadsetControl);
	}

	@Test
	public void switchingOffIsSavedAndOpensOffNextTime()
	{
		CheckBox box = open();
		assertTrue(box.isChecked());
		box.performClick();
		assertFalse(Settings.headsetControl);
		// Back to on, so the next open must read the saved value.
		Settings.headsetControl = true;
		assertFalse(open().isChecked());
	}
}
