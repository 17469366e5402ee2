package com.calvetor.zjapp;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

/**
 * Runs on the UI thread once a chart search ends: shows the error or fills the song list.
 */
final class ChartMusicHandler extends Handler
{
  final ChartMusicActivity activity;

  ChartMusicHandler(ChartMusicActivity chartmusicactivity)
  {
    super();
    activity = chartmusicactivity;
  }

  public final void handleMessage(Message msg)
  {
    if (activity.progressDialog != null)
      try
      {
        // Dismissal can fail when the window is already gone; the error is ignored so the result
        // still shows.
        activity.progressDialog.dismiss();
      }
      catch(Exception e) {}
      // searchFailed is reset here so the next search starts from a clean state.
      if(activity.searchFailed) 
      {   
          Toast.makeText(activity, activity.errorMessage, Toast.LENGTH_LONG).show();
          activity.searchFailed = false;
      }else{
          try {
              activity.songList = (ListView)activity.findViewById(R.id.chartMp3List);
              activity.songList.setVisibility(View.GONE);
              activity.songList.setAdapter(new ChartMusicAdapter(activity, activity.songNames, activity.singers));
              activity.songList.setOnItemClickListener(new ChartItemClickListener(activity));
              activity.songList.setVisibility(View.VISIBLE);
              // The return skips the failure toast below, which runs only when filling the list
              // threw.
              return;
          } catch (Exception e) {          
        }
          Toast.makeText(activity, activity.getString(R.string.search_data_falied), Toast.LENGTH_LONG).show();
    }    
  }
}
