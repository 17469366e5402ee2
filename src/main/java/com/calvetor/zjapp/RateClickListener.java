package com.calvetor.zjapp;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

final class RateClickListener implements android.content.DialogInterface.OnClickListener 
{
	final SearchResultHandler handler;

	RateClickListener(SearchResultHandler searchresulthandler)
	{
		handler = searchresulthandler;
	}

	public final void onClick(DialogInterface dialoginterface, int i) {
		Uri uri = Uri.parse((new StringBuilder("market://details?id="))
				.append(handler.activity.getPackageName()).toString());
		Intent intent = (new Intent(Intent.ACTION_VIEW, uri));
		// Throws ActivityNotFoundException when no app handles market links.
		handler.activity.startActivity(intent);
	}
	
}
