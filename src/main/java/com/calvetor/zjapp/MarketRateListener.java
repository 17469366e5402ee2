package com.calvetor.zjapp;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;

/**
 * Rate-button handler for the app-promotion popup: records the app as handled and opens its store
 * page.
 */
final class MarketRateListener implements View.OnClickListener
{
  final StartActivity activity;
  private final Dialog dialog;

  MarketRateListener(StartActivity startactivity, Dialog dialog1)
  {
    activity = startactivity;
    dialog = dialog1;
  }

  public final void onClick(View view)
  {
    SharedPreferences.Editor editor = activity.prefs.edit();
    // Appends the name plus ";" to the stored list, so the list stays a ";"-separated string that
    // grows with each app handled.
    editor.putString("applist", (new StringBuilder(String.valueOf(activity.popupAppList))).append(activity.popupAppName).append(";").toString());
    // Resets the popup counter once the user has gone to the store.
    editor.putInt("apppopnum", 0);
    // commit() writes synchronously, so the prefs are saved before the store activity takes focus.
    editor.commit();
    dialog.cancel();
    Uri uri = Uri.parse((new StringBuilder("market://details?id=")).append(activity.popupAppName).toString());
    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
    activity.startActivity(intent);
  }
}
