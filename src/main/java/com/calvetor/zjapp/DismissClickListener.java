package com.calvetor.zjapp;

import android.app.Dialog;
import android.view.View;

/**
 * Cancels the given dialog; the activity reference is never used.
 */
final class DismissClickListener implements android.view.View.OnClickListener
{
	final StartActivity activity;

	private final Dialog dialog;

	DismissClickListener(StartActivity activity, Dialog dialog1)
	{
		this.activity = activity;
		dialog = dialog1;
	}

	public final void onClick(View paramView)
	{
		dialog.cancel();
	}
}
