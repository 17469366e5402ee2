package com.calvetor.zjapp;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads one byte range of a task into a shared RandomAccessFile; several workers may write to
 * the same file, each at its own offsets.
 */
final class DownloadWorker implements Runnable {

	/**
	 * 下载服务
	 */
	final DownLoadService service;
	/**
	 * 目标线程开始下载位置
	 */
	private long downPos;

	/**
	 * 输出流
	 */
	private RandomAccessFile file;

	/**
	 * 每个下载线程的分配的任务的结束位置
	 */
	private long rangeEnd;

	/**
	 * 文件大小
	 */
	private long fileLength;
	/**
	 * 下载的任务
	 */
	private DownloadInfo task;

	/**
	 * 下载线程的序号
	 */
	private int index;
	/**
	 * 需要传递进来的参数
	 * 
	 * @param service
	 *            下载服务
	 * @param downloadTask
	 *            下载的任务
	 * @param file
	 *            输出流
	 * @param downPos
	 *            开始位置
	 * @param endPos
	 *            每个下载线程的分配的任务的结束位置
	 * @param fileLength
	 *            文件大小
	 * @param downId
	 *            下载线程的序号
	 */
	DownloadWorker(DownLoadService service,
			DownloadInfo downloadTask, RandomAccessFile file, long downPos,
			long endPos, long fileLength, int downId) {
		this.service = service;
		this.downPos = downPos;
		this.rangeEnd = endPos;
		this.fileLength = fileLength;
		this.file = file;
		this.task = downloadTask;
		this.index = downId;
	}

	@Override
	public final void run() {
		
		// Resumes from the saved position for this worker's slot when it is further along than the
		// assigned start, so already written bytes are not fetched again.
		if (DownloadRegistry.downloadTasks.get(task.getQueueId()).getPositions()[index] > downPos) {
			downPos = DownloadRegistry.downloadTasks.get(task.getQueueId()).getPositions()[index];
		}
		long count = 0;
		long start =downPos;
		byte[] buf = new byte[8192];
		try {
			URL url = task.getUrl();
			HttpURLConnection http = (HttpURLConnection) url.openConnection();
			http.setConnectTimeout(5000);
			
			// The range is inclusive at both ends, e.g. 0-1023 asks for 1024 bytes.
			http.setRequestProperty("Range", "bytes=" + downPos + "-" + rangeEnd);
			// Only 206 carries the asked range; a 200 reply carries the whole body, which would be
			// written from this worker's offset, so it fails like any other reply.
			if (http.getResponseCode() == 206) {
				InputStream inStream =  new BufferedInputStream(http.getInputStream());
			//读取大文件
			int len = -1;
			long startTime = System.currentTimeMillis();
			int flushCount = 0;
			while ((len = inStream.read(buf)) != -1) {
				// The task may be removed from the registry while reading; stop at once rather
				// than write to a dropped task.
				if(DownloadRegistry.downloadTasks.get(task.getQueueId()) == null)
				{
					inStream.close();
					http.disconnect();
					return;
				}
				
				long elapsed = 0;
				try {
					// Status 2, 3 or 4 ends this worker without counting down the latch.
					switch (DownloadRegistry.downloadTasks.get(task.getQueueId()).getState()) {
					case 2: 
					case 3:
					case 4:
						inStream.close();
						http.disconnect();
						return;
					default :
						// Seek and write must stay together under the file lock, or another worker
						// could move the file pointer between them.
						synchronized (file) {
							file.seek(start);
							file.write(buf, 0, len);
							start = start + len;
							count = count+ len;
						}
					}
					elapsed = System.currentTimeMillis() - startTime;
					// Progress is flushed to the shared total about every 2 seconds instead of per
					// buffer.
					if (elapsed > 2000) {
						if(DownloadRegistry.downloadTasks.get(task.getQueueId()).getWrittenBytes() > fileLength)
						{
							break;
						}
						long[] positions = DownloadRegistry.downloadTasks.get(task.getQueueId()).getPositions();
						// The task is locked so that other workers' additions to the total are not lost.
						synchronized (task) {
							DownloadRegistry.downloadTasks.get(task.getQueueId()).setWrittenBytes(DownloadRegistry.downloadTasks.get(task.getQueueId()).getWrittenBytes() + count);
						}
						count = 0;
						startTime = System.currentTimeMillis();
						positions[index] = start;
						DownloadRegistry.downloadTasks.get(task.getQueueId()).setPositions(positions);
						flushCount = flushCount + 1;
						// Only worker 0 persists positions, and only on every second flush,
						// roughly every 4 seconds.
						if (index == 0 && flushCount >= 2) {
							DownloadDatabase db = new DownloadDatabase(service);
							db.open();
							String strPos = DownLoadService.formatPositions(positions);
							String strPosDetails = "downpos='" + strPos + "',downsize='"
									+ DownloadRegistry.downloadTasks.get(task.getQueueId()).getWrittenBytes() + "', filelen="
									+ fileLength + ",downstatus=" + 1;
							String strSql = "UPDATE download_queue SET " + " " + strPosDetails + " WHERE " + " _queueid="
									+ task.getQueueId();
							db.runSql(strSql);
							db.close();
							flushCount = 0;
						}
					}
				} catch (Exception e) {
					// Any failure inside the loop marks the task with status 3 but keeps reading.
					if( DownloadRegistry.downloadTasks.get(task.getQueueId()) != null){
						DownloadRegistry.downloadTasks.get(task.getQueueId()).setState(3);
					}
				} 
			}
			// Adds the bytes read since the last flush so the total covers the whole range.
			synchronized (task) {
				DownloadRegistry.downloadTasks.get(task.getQueueId()).setWrittenBytes(DownloadRegistry.downloadTasks.get(task.getQueueId()).getWrittenBytes() + count);
			}
			inStream.close();
			
			// The file is closed only when the total reaches the file length, so other workers can
			// keep writing until then.
			if(DownloadRegistry.downloadTasks.get(task.getQueueId()).getWrittenBytes() == fileLength)
			{
				file.close();
			}
			http.disconnect();
			if(DownloadRegistry.downloadTasks.get(task.getQueueId()).getState() != 3){
				DownloadRegistry.downloadTasks.get(task.getQueueId()).setFinishedWorkers(DownloadRegistry.downloadTasks.get(task.getQueueId()).getFinishedWorkers() + 1);
			}
			
			
			// Counts down only on a normal finish; an early return or error leaves the latch
			// waiting.
			service.latch.countDown();
			}else{
				// Any reply other than 206 marks status 3.
				DownloadRegistry.downloadTasks.get(task.getQueueId()).setState(3);
			}
		} catch (IOException e) {
			try {
				DownloadRegistry.downloadTasks.get(task.getQueueId()).setState(3);
				e.printStackTrace();
			} catch (Exception e1) {
			}
		}
	}

}
