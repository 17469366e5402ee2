package com.calvetor.zjapp;

import android.view.View;
import android.widget.EditText;

/**
 * Starts a new search; the stored editText and keyword are never read here.
 */
final class SearchButtonClickListener implements android.view.View.OnClickListener 
{

	final SearchActivity activity;
	EditText editText;
	String keyword;
	

	public SearchButtonClickListener(SearchActivity activity, EditText editText,
			String keyword) {
		this.activity = activity;
		this.editText = editText;
		this.keyword = keyword;
	}

	public final void onClick(View view) {
		// Set before the search starts so the run begins at page 1.
		activity.newSearch = true;
		activity.startSearch();
	}
	
}
