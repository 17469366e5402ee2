package com.calvetor.zjapp;

import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * Queues the current online song for download under MP3Downloads as "song-singer.mp3", with a
 * unique name.
 */
final class DownloadClickListener
  implements View.OnClickListener
{
  final OnlinePlayActivity activity;

  DownloadClickListener(OnlinePlayActivity paramOnlinePlayActivity)
  {
	this.activity = paramOnlinePlayActivity;
  }

  public final void onClick(View paramView)
  {
	DownloadInfo localDownloadInfo = new DownloadInfo();
	localDownloadInfo.setQueueId(FileUtil.newQueueId(this.activity));
	// uniqueFilePath gets the directory, the base name, the ".mp3" extension and a starting index
	// 0, and its result is used as the file's base name.
	String fileName = FileUtil.uniqueFilePath(Environment.getExternalStorageDirectory().getPath() + "/MP3Downloads/", this.activity.songName + "-" + this.activity.singerName, ".mp3", 0);
	localDownloadInfo.setFileName(fileName + ".mp3");
	localDownloadInfo.setFileType(".mp3");
	// Data goes to a .mp3.tmp sibling of the final file.
	localDownloadInfo.setTempPath(Environment.getExternalStorageDirectory().getPath() + "/MP3Downloads/" + fileName + ".mp3.tmp");
	try
	{
	  // If the URL is malformed, nothing is queued and the user is told the download failed.
	  localDownloadInfo.setUrl(new URL(this.activity.songUrl));
	}
	catch (MalformedURLException localMalformedURLException)
	{
	  localMalformedURLException.printStackTrace();
	  Toast.makeText(this.activity, "(" + fileName + ")" + this.activity.getString(R.string.download_failed), Toast.LENGTH_SHORT).show();
	  return;
	}
	// downloadService is null until the binding connects.
	this.activity.downloadService.addDownload(localDownloadInfo);
	Toast.makeText(this.activity, "(" + fileName + ")" + this.activity.getString(R.string.add_download), Toast.LENGTH_SHORT).show();
  }
}
