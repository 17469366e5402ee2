package com.calvetor.zjapp;

import java.net.URL;

/**
 * Holds the state of one download: target file, temporary path, URL, byte counts, state, percent,
 * speed text and finished workers.
 */
public final class DownloadInfo
{
	private int queueId;
	private String fileName;
	private URL url;
	private String tempPath;
	private String title;
	private String message;
	private long fileLength;
	private long writtenBytes;
	private boolean active;
	private boolean finished;
	private boolean paused;
	private int state;
	private int percent;
	private String fileType;
	private String speed;
	private int finishedWorkers;
	private long[] positions;

	/**
	 * Starts with empty texts, zero counts, speed "0k/s" and five worker positions; fileName,
	 * url, tempPath and queueId stay null or 0 until set.
	 */
	public DownloadInfo()
	{
		title = "";
		message = "";
		fileLength = 0L;
		writtenBytes = 0L;
		active = false;
		finished = false;
		paused = false;
		state = 0;
		percent = 0;
		fileType = "";
		speed = "0k/s";
		finishedWorkers = 0;
		positions = new long[5];
	}

	public final int getQueueId()
	{
		return queueId;
	}

	public final void setQueueId(int queueId)
	{
		this.queueId = queueId;
	}

	public final void setFileLength(long fileLength)
	{
		this.fileLength = fileLength;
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
	public final void setPositions(long[] positions)
	{
		this.positions = positions;
	}

	public final String getFileName()
	{
		return fileName;
	}

	public final void setTempPath(String tempPath)
	{
		this.tempPath = tempPath;
	}

	public final void setState(int state)
	{
		this.state = state;
	}

	public final void setWrittenBytes(long writtenBytes)
	{
		this.writtenBytes = writtenBytes;
	}

	public final URL getUrl()
	{
		return url;
	}

	public final void setFileType(String fileType)
	{
		this.fileType = fileType;
	}

	public final void setPercent(int percent)
	{
		this.percent = percent;
	}

	public final String getTempPath()
	{
		return tempPath;
	}

	public final void setSpeed(String speed)
	{
		this.speed = speed;
	}

	public final void setFinishedWorkers(int finishedWorkers)
	{
		this.finishedWorkers = finishedWorkers;
	}

	public final long getFileLength()
	{
		return fileLength;
	}

	public final long getWrittenBytes()
	{
		return writtenBytes;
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

	public final int getState()
	{
		return state;
	}

	public final int getPercent()
	{
		return percent;
	}

	public final String getFileType()
	{
		return fileType;
	}

	/**
	 * Returns the stored array itself, so changes made through it show up here.
	 */
	public final long[] getPositions()
	{
		return positions;
	}

	public final String getSpeed()
	{
		return speed;
	}

	public final int getFinishedWorkers()
	{
		return finishedWorkers;
	}
}
