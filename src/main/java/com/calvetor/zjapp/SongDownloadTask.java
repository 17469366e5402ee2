package com.calvetor.zjapp;

import android.os.Environment;
import android.widget.Toast;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * Resolves a song's real file URL from its page and queues the download with the service.
 */
final class SongDownloadTask implements Runnable
{
	final ChartMusicActivity activity;

	public SongDownloadTask(ChartMusicActivity chartmusicactivity, String songName, String album, String singer, String downloadUrl, String lyricUrl)
	{
		super();
		activity = chartmusicactivity;
		this.songName = songName;
		this.album = album;
		this.singer = singer;
		this.downloadUrl = downloadUrl;
		this.lyricUrl = lyricUrl;
	}

	public final void run()
	{
		try
		{
			String result = FileUtil.downloadPage(
							(new StringBuilder("http://mp3.sogou.com/")).append(downloadUrl).toString());
			// Finds the first href after the dlinfo marker; adding 9 skips over <a href=".
			int start = result.indexOf("class=\"dlinfo\"");
			// A page without the marker fails, as no link on it is the file's.
			if (start < 0)
				throw new IOException("No download link on " + downloadUrl);
			start = result.indexOf("<a href=", start) + 9;
			String tempUrl = result.substring(start);
			// The URL runs up to the next double quote.
			downloadUrl = tempUrl.substring(0, tempUrl.indexOf("\""));

			DownloadInfo info = new DownloadInfo();
			info.setQueueId(FileUtil.newQueueId(activity));
			// Checks for a free name in MP3Downloads, looking at both the .mp3 file and its .tmp
			// file.
			String fileName = FileUtil.uniqueFilePath(
					Environment.getExternalStorageDirectory().getPath() + "/MP3Downloads/", fileNamePart(songName + "-" + singer),
					".mp3", 0);
			info.setFileName((new StringBuilder(fileName)).append(".mp3").toString());
			info.setFileType(".mp3");
			info.setTempPath((new StringBuilder(Environment.getExternalStorageDirectory().getPath()))
					.append("/MP3Downloads/").append(fileName).append(".mp3").append(".tmp").toString());
			try
			{
				// A malformed URL ends the task here, so none is queued without a URL.
				info.setUrl(new URL(downloadUrl));
			}
			catch (MalformedURLException e1)
			{
				e1.printStackTrace();
				throw e1;
			}
			// Throws if the service is not bound yet; the outer catch only logs it.
			activity.service.addDownload(info);
			// A Toast from this background thread may fail; any failure lands in the outer catch.
			Toast.makeText(activity, (new StringBuilder("(")).append(fileName).append(")").append(activity.getString(R.string.add_download)).toString(), Toast.LENGTH_SHORT).show();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	private static String fileNamePart(String name)
	{
		// Replaces path separators so a song or singer name cannot add directory levels.
		return name.replace('/', '_').replace('\\', '_');
	}

	String	songName;
	String	album;
	String	singer;
	String	downloadUrl;
	String	lyricUrl;
}
