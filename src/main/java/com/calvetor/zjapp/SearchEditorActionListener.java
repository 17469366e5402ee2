package com.calvetor.zjapp;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

final class SearchEditorActionListener implements
		android.widget.TextView.OnEditorActionListener {

	final SearchActivity activity;

	SearchEditorActionListener(SearchActivity activity) {
		this.activity = activity;
	}

	public final boolean onEditorAction(TextView textview, int i, KeyEvent keyevent) {
		if (i == EditorInfo.IME_ACTION_SEARCH) {
			activity.newSearch = true;
			activity.startSearch();
		}
		// Returns false so the default handling of the editor action still runs.
		return false;
	}
	
}
