package com.calvetor.zjapp;

import android.content.DialogInterface;
import android.widget.EditText;

/**
 * Creates a playlist named from the field text, which may be empty.
 */
final class CreatePlaylistListener
  implements DialogInterface.OnClickListener
{
  private final EditText nameField;
  final PlayListsActivity activity;

  CreatePlaylistListener(PlayListsActivity paramPlayListsActivity, EditText paramEditText)
  {
	this.activity = paramPlayListsActivity;
	this.nameField = paramEditText;
  }

  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
	PlayListsActivity.createPlaylist(this.activity, this.nameField.getText().toString());
  }
}
