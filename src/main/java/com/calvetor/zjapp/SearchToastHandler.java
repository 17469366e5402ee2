package com.calvetor.zjapp;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/**
 * Shows a long toast with the "NAME" extra, followed by a failed-download text for what 1 or an
 * added-download text for what 2.
 */
final class SearchToastHandler extends Handler
{
	final SearchActivity activity;

	SearchToastHandler(SearchActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message message)
	{
		Bundle localBundle = message.getData();
		// May be null if the sender set no "NAME"; the toast then starts with the text "null".
		String name = localBundle.getString("NAME");
		switch (message.what)
		{
			case 1:
				Toast.makeText(activity.getApplicationContext(),
						name
								+ activity.getString(R.string.download_failed),
						Toast.LENGTH_LONG).show();
				break;
			case 2:
				Toast.makeText(activity.getApplicationContext(),
						name
								+ activity.getString(R.string.add_download),
					Toast.LENGTH_LONG).show();
				break;
			// Other message codes are ignored.
			default:
				break;
		}
	}
	
}
