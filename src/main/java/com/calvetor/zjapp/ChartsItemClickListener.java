package com.calvetor.zjapp;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * Opens the chart that was tapped.
 */
final class ChartsItemClickListener implements AdapterView.OnItemClickListener
{
  final ChartsActivity activity;

  ChartsItemClickListener(ChartsActivity chartsactivity)
  {
    activity = chartsactivity;
  }

  public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    Intent intent = new Intent();
    intent.setClass(activity, ChartMusicActivity.class);
    // The position is passed as chartnum, so the chart order must match the order the chart
    // activity uses.
    intent.putExtra("chartnum", position);
    activity.startActivity(intent);
  }
}
