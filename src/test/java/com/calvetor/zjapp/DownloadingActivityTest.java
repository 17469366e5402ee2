package com.calvetor.zjapp;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.ListView;

import com.calvetor.zjapp.config.Constants;
import com.calvetor.zjapp.stubs.Host;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DownloadingActivityTest
{
	@Before
	public void setUp() throws Exception
	{
		Host.wire();
	}

	@Test
	public void removeWithBoxCheckedDeletesTempFile() throws Exception
	{
		// With the network off the task ends in state 3 and stays listed, so it can be removed.
		Host.network(false);
		DownloadInfo info = DownLoadServiceTest.task("d");
		Host.downloadService.addDownload(info);
		Host.idleUntil(() -> info.getState() == 3 && Constants.runningIds.isEmpty());
		File temp = new File(info.getTempPath());
		// The temp file is made here so its deletion by the remove button can be checked.
		temp.getParentFile().mkdirs();
		temp.createNewFile();
		DownloadingActivity activity = Robolectric.buildActivity(DownloadingActivity.class).setup().get();
		// Posted work runs so the list is filled before the click.
		shadowOf(Looper.getMainLooper()).idle();
		ListView list = (ListView) activity.findViewById(R.id.download_list);
		shadowOf(list).performItemClick(0);
		Dialog dialog = ShadowDialog.getLatestDialog();
		((CheckBox) dialog.findViewById(R.id.chk_delete_file)).setChecked(true);
		dialog.findViewById(R.id.btn_remove).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Removing with the box checked clears the file, the registry, the list row and the
		// database row.
		assertFalse(temp.exists());
		assertTrue(DownloadRegistry.downloadTasks.isEmpty());
		assertEquals(0, list.getCount());
		DownloadDatabase db = new DownloadDatabase(activity);
		db.open();
		assertEquals(0, db.query("SELECT * FROM download_queue").getCount());
		db.close();
	}
}
