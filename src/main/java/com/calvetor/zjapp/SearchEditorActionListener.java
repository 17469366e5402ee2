package com.calvetor.zjapp;

import android.view.KeyEvent;
import android.widget.TextView;

final class SearchEditorActionListener implements
		android.widget.TextView.OnEditorActionListener {

	final SearchActivity activity;

	SearchEditorActionListener(SearchActivity activity) {
		this.activity = activity;
	}

	/**
	 * Action id 3 is EditorInfo.IME_ACTION_SEARCH.
	 */
	public final boolean onEditorAction(TextView textview, int i, KeyEvent keyevent) {
		if (i == 3) {
			activity.newSearch = true;
			activity.startSearch();
		}
		// Returns false so the default handling of the editor action still runs.
		return false;
	}
	
}
