package com.calvetor.zjapp;

import android.app.Dialog;
import android.view.View;

/**
 * Closes the dialog only; the activity is not touched.
 */
final class CancelClickListener2 implements android.view.View.OnClickListener {
	final DownloadingActivity activity;
	private final Dialog dialog;

	 CancelClickListener2(DownloadingActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	public final void onClick(View view) {
		dialog.cancel();
	}
}
