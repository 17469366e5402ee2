package com.calvetor.zjapp;

import java.net.URL;

/**
 * Holds the state of one download: target file, temporary path, URL, byte counts, percent, speed
 * text and error count.
 */
public final class DownloadInfo
{
	private int status;
	private String fileName;
	private URL url;
	private String tempPath;
	private String title;
	private String message;
	private long downloadedBytes;
	private long totalBytes;
	private boolean active;
	private boolean finished;
	private boolean paused;
	private int percent;
	private int threadCount;
	private String progressText;
	private String speed;
	private int errorCount;
	private long[] speedHistory;

	/**
	 * Starts with empty texts, zero counts, speed "0k/s" and a five-slot speed history; fileName,
	 * url, tempPath and status stay null or 0 until set.
	 */
	public DownloadInfo()
	{
		title = "";
		message = "";
		downloadedBytes = 0L;
		totalBytes = 0L;
		active = false;
		finished = false;
		paused = false;
		percent = 0;
		threadCount = 0;
		progressText = "";
		speed = "0k/s";
		errorCount = 0;
		speedHistory = new long[5];
	}

	public final int getStatus()
	{
		return status;
	}

	public final void setStatus(int status)
	{
		this.status = status;
	}

	public final void setDownloadedBytes(long downloadedBytes)
	{
		this.downloadedBytes = downloadedBytes;
	}

	public final void setFileName(String filename)
	{
		fileName = filename;
	}

	public final void setUrl(URL url)
	{
		this.url = url;
	}

	/**
	 * The array is stored as given, so the caller and this object share it.
	 */
	public final void setSpeedHistory(long[] speedHistory)
	{
		this.speedHistory = speedHistory;
	}

	public final String getFileName()
	{
		return fileName;
	}

	public final void setTempPath(String tempPath)
	{
		this.tempPath = tempPath;
	}

	public final void setPercent(int percent)
	{
		this.percent = percent;
	}

	public final void setTotalBytes(long totalBytes)
	{
		this.totalBytes = totalBytes;
	}

	public final URL getUrl()
	{
		return url;
	}

	public final void setProgressText(String progressText)
	{
		this.progressText = progressText;
	}

	public final void setThreadCount(int threadCount)
	{
		this.threadCount = threadCount;
	}

	public final String getTempPath()
	{
		return tempPath;
	}

	public final void setSpeed(String speed)
	{
		this.speed = speed;
	}

	public final void setErrorCount(int errorCount)
	{
		this.errorCount = errorCount;
	}

	public final long getDownloadedBytes()
	{
		return downloadedBytes;
	}

	public final long getTotalBytes()
	{
		return totalBytes;
	}

	public final boolean isActive()
	{
		return active;
	}

	public final boolean isFinished()
	{
		return finished;
	}

	/**
	 * Only sets finished to true; nothing here clears it again.
	 */
	public final void markFinished()
	{
		finished = true;
	}

	public final int getPercent()
	{
		return percent;
	}

	public final int getThreadCount()
	{
		return threadCount;
	}

	public final String getProgressText()
	{
		return progressText;
	}

	/**
	 * Returns the stored array itself, so changes made through it show up here.
	 */
	public final long[] getSpeedHistory()
	{
		return speedHistory;
	}

	public final String getSpeed()
	{
		return speed;
	}

	public final int getErrorCount()
	{
		return errorCount;
	}
}
