package com.calvetor.zjapp;

import android.content.DialogInterface;

/**
 * The negative button only closes the rating dialog; the search count is still raised.
 */
final class CancelClickListener implements android.content.DialogInterface.OnClickListener 
{
	final SearchResultHandler handler;

	CancelClickListener(SearchResultHandler searchresulthandler) {
		handler = searchresulthandler;
	}

	public final void onClick(DialogInterface dialoginterface, int i) {
		dialoginterface.cancel();
	}
	
}
