package com.calvetor.zjapp;

import android.os.Message;
import android.widget.Toast;

import com.calvetor.zjapp.config.Constants;

/**
 * Background job that downloads a chart page and hands the parsed songs to the UI handler.
 */
final class ChartMusicSearchTask implements Runnable
{
  final ChartMusicActivity activity;

  ChartMusicSearchTask(ChartMusicActivity chartmusicactivity)
  {
    super();
    activity = chartmusicactivity;
  }

  public final void run()
  {
    // chartIndex selects the page path from Constants.chartPages.
    activity.songPageUrl = (new StringBuilder("http://music.sogou.com/song/")).append(Constants.chartPages[activity.chartIndex]).toString();
    String result;
    try
    {
        result = FileUtil.downloadPage(activity.songPageUrl);
        activity.parseResult(result);
        Message msg = new Message();
        try
        {
            // The message is sent only after parsing succeeds, and the handler reads no fields
            // from it.
            activity.handler.sendMessage(msg);
        }
        catch (IllegalStateException e) 
        {
            Toast.makeText(this.activity, this.activity.getString(R.string.search_data_falied), Toast.LENGTH_LONG).show();
        }
        catch (Exception e)
        {
            Toast.makeText(this.activity, this.activity.getString(R.string.search_data_falied), Toast.LENGTH_LONG).show();
        }
    }
    catch (Exception ex)
    {
      // When the download or parse fails, the failure flags are set and the handler shows them.
      activity.errorMessage = activity.getString(R.string.linkFailure);
      activity.searchFailed = true;
      activity.handler.sendEmptyMessage(0);
    }
  }
}
