package com.calvetor.zjapp;

import java.util.HashMap;
import java.util.Map;

/**
 * One shared registry of download tasks for the whole process, keyed by task, with DownloadInfo
 * values.
 */
public final class DownloadRegistry
{
	/**
	 * 保存下载任务
	 * DownloadInfo：下载状态。
	 */
	public static Map<Integer, DownloadInfo> downloadTasks = new HashMap<Integer, DownloadInfo>();
	
}
