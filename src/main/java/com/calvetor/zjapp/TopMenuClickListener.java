package com.calvetor.zjapp;

import android.view.View;
import android.widget.AdapterView;

/**
 * Switches the visible tab when a top-menu item is tapped.
 */
final class TopMenuClickListener implements AdapterView.OnItemClickListener
{
  final StartActivity activity;

  TopMenuClickListener(StartActivity startactivity)
  {
    activity = startactivity;
  }

  public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    // Records the tab before showing it, so currentTab is already set while showTab runs.
    activity.currentTab = position;
    activity.showTab(position);
  }
}
