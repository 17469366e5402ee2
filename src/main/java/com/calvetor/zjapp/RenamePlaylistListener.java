package com.calvetor.zjapp;

import android.content.DialogInterface;
import android.widget.EditText;

/**
 * Renames the selected playlist to the field text.
 */
final class RenamePlaylistListener
  implements DialogInterface.OnClickListener
{
  private final EditText nameField;
  final PlayListsActivity activity;

  RenamePlaylistListener(PlayListsActivity paramPlayListsActivity, EditText paramEditText)
  {
	this.activity = paramPlayListsActivity;
	this.nameField = paramEditText;
  }

  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
	PlayListsActivity.renamePlaylist(this.activity, this.nameField.getText().toString());
  }
}
