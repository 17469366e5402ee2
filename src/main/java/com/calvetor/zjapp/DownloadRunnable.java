package com.calvetor.zjapp;

import android.os.Bundle;
import android.os.Environment;
import android.os.Message;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * Resolves a result's real file link and queues it with the download service.
 */
final class DownloadRunnable implements Runnable
{
	final SearchActivity activity;
	String songName;
	String album;
	String singer;
	String downloadPageUrl;
	String lyricUrl;

	public DownloadRunnable(SearchActivity activity, String songname,
			String album, String singer, String downloadPageUrl,
			String lyricUrl)
	{
		this.activity = activity;
		songName = songname;
		this.album = album;
		this.singer = singer;
		this.downloadPageUrl = downloadPageUrl;
		this.lyricUrl = lyricUrl;
	}

	@Override
	public final void run()
	{
		try
		{
			// baseUrl plus the relative page path gives the page that holds the file link.
			String editUrl = FileUtil.downloadPage((new StringBuilder(String.valueOf(activity.baseUrl))).append(downloadPageUrl).toString());
			// Skips past `<a href="`, 9 characters, after the "dlinfo" marker; a page without the
			// marker fails, as no link on it is the file's.
			int marker = editUrl.indexOf("class=\"dlinfo\"");
			if (marker < 0)
				throw new IOException("No download link on " + downloadPageUrl);
			editUrl = editUrl.substring(editUrl.indexOf("<a href=", marker) + 9);
			downloadPageUrl = editUrl.substring(0, editUrl.indexOf("\""));
			DownloadInfo downloadInfo = new DownloadInfo();
			downloadInfo.setQueueId(FileUtil.newQueueId(activity));
			// A unique name is picked under /MP3Downloads/ from "song-singer" with ".mp3", so an
			// existing file is not overwritten.
			String fileName = FileUtil.uniqueFilePath((new StringBuilder(String.valueOf(Environment.getExternalStorageDirectory().getPath()))).append("/MP3Downloads/").toString(), (new StringBuilder(String.valueOf(songName))).append("-").append(singer).toString(), ".mp3", 0);
			downloadInfo.setFileName((new StringBuilder(String.valueOf(fileName))).append(".mp3").toString());
			downloadInfo.setFileType(".mp3");
			// The temporary path is the final name plus ".tmp", for example "a-b.mp3.tmp".
			downloadInfo.setTempPath((new StringBuilder(String.valueOf(Environment.getExternalStorageDirectory().getPath()))).append("/MP3Downloads/").append(fileName).append(".mp3").append(".tmp").toString());
			try
			{
				// A malformed link fails the download below instead of queuing a task without a URL.
				downloadInfo.setUrl(new URL(downloadPageUrl));
			}
			catch (MalformedURLException e)
			{
				e.printStackTrace();
				throw e;
			}
			// Throws if the service is not yet bound; the catch below then reports the failure.
			activity.downloadService.addDownload(downloadInfo);
			Message message = new Message();
			message.what = 2;
			Bundle bundle = new Bundle();
			bundle.putString("NAME", (new StringBuilder(String.valueOf(fileName))).append(".mp3").toString());
			message.setData(bundle);
			activity.toastHandler.sendMessage(message);
		}
		catch (Exception exception1)
		{
			exception1.printStackTrace();
			Message message = activity.toastHandler.obtainMessage(1);
			message.getData().putString("NAME", songName + "-" + singer);
			message.sendToTarget();
		}
	}
}
