package com.calvetor.zjapp;

import android.content.DialogInterface;
import android.content.Intent;

import com.calvetor.zjapp.config.Settings;

import java.util.Iterator;

/**
 * On exit, hands the play queue to the music service, marks tasks at state 1 as 2, then shows
 * the home screen.
 */
final class ExitClickListener implements
		android.content.DialogInterface.OnClickListener
{
	final StartActivity activity;
	ExitClickListener(StartActivity activity)
	{
		this.activity = activity;
	}

	public final void onClick(DialogInterface dialoginterface, int paramInt)
	{
		Intent intent = new Intent("com.assss.ettt.MUSIC_SERVICE");
		intent.putExtra("_ids", Settings.queueIds);
		intent.putExtra("position", Settings.queueIndex);
		// Op 2 is sent only once; later exits skip it because playOnIdle stays true.
		if (!PlaybackState.playOnIdle)
		{
			PlaybackState.playOnIdle = true;
			intent.putExtra("op", 2);
		}
		activity.startService(intent);
		Iterator iterator = DownloadRegistry.downloadTasks.keySet()
				.iterator();
		Object key;
		do
		{
			if (!iterator.hasNext())
				break;
			key = iterator.next();
			// Only tasks whose state is exactly 1 are changed; all others are left as they are.
			if (DownloadRegistry.downloadTasks.get(key)
							.getState() == 1)
				DownloadRegistry.downloadTasks.get(key)
						.setState(2);
		} while (true);
		Intent i = new Intent(Intent.ACTION_MAIN);
		i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		i.addCategory(Intent.CATEGORY_HOME);
		activity.startActivity(i);
	}
	
}
