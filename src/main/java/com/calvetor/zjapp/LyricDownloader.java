package com.calvetor.zjapp;

import android.os.Bundle;
import android.os.Environment;
import android.os.Message;

import com.calvetor.zjapp.config.WebUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.URLEncoder;

/**
 * Runnable that fetches lyrics for songName, writes them under MP3Download, and reports a missing
 * or failed lookup to lyricHandler as a what=1 message.
 */
final class LyricDownloader implements Runnable
{
  String songName;
  String suffix;
  final MusicActivity activity;

  public LyricDownloader(MusicActivity paramMusicActivity, String songName, String suffix)
  {
	this.activity = paramMusicActivity;
	this.songName = songName;
	this.suffix = suffix;
  }

  public final void run()
  {
	try
	{
	  // The query is encoded as gb2312, so the service sees the name in that charset rather than
	  // UTF-8.
	  String page = WebUtil.fetchPageText("http://mp3.sogou.com/lyric.so?query=" + URLEncoder.encode(this.songName, "gb2312"));
	  int marker = page.indexOf("<!--正文部分-->");
	  // A marker at index 0 is treated the same as not found, because the test is strictly greater
	  // than zero.
	  if (marker > 0)
	  {
		// the lyric text begins a fixed 32 characters after the marker
		String text = page.substring(marker + 32);
		// The -1 drops the character right before "</div>". If "</div>" is absent, indexOf gives
		// -1, the end index becomes -2, and the exception path reports no lyric.
		String lyric = text.substring(0, -1 + text.indexOf("</div>"));
		// Triple breaks collapse to one before every break becomes CRLF, so paragraph gaps do not
		// turn into three blank lines.
		lyric = lyric.replace("<br><br><br>", "<br>");
		lyric = lyric.replace("<br>", "\r\n");
		File localFile = new File(Environment.getExternalStorageDirectory().getPath() + "/MP3Download/lyric" + this.suffix);
		// Creates the MP3Download folder if it is absent. The open on the next line would fail
		// without it.
		new File(localFile.getParent()).mkdirs();
		OutputStream localFileOutputStream = new FileOutputStream(localFile);
		try
		{
		  // getBytes uses the platform default charset, not the gb2312 used in the query.
		  localFileOutputStream.write(lyric.getBytes());
		}
		finally
		{
		  // Closed also when the write fails, e.g. on a full card.
		  localFileOutputStream.close();
		}
		MusicActivity.showLyric(this.activity, this.suffix);
		return;
	  }
	  // Reached only when the marker was not found after position 0.
	  Message localMessage1 = new Message();
	  localMessage1.what = 1;
	  Bundle localBundle1 = new Bundle();
	  localBundle1.putString("lyric", this.activity.getString(R.string.no_search_lyric));
	  localMessage1.setData(localBundle1);
	  this.activity.lyricHandler.sendMessage(localMessage1);
	  return;
	}
	catch (Exception localException)
	{
	  Message localMessage2 = new Message();
	  localMessage2.what = 1;
	  Bundle localBundle2 = new Bundle();
	  localBundle2.putString("lyric", this.activity.getString(R.string.no_search_lyric));
	  localMessage2.setData(localBundle2);
	  this.activity.lyricHandler.sendMessage(localMessage2);
	}
  }
}
