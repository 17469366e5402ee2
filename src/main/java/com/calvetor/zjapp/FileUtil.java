package com.calvetor.zjapp;

import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public final class FileUtil
{
    /**
     * Fetches a URL and decodes the whole body as GB2312, whatever charset the server declares.
     */
    public static String downloadPage(String url)
        throws IOException
    {
        HttpURLConnection uc = (HttpURLConnection)(new URL(url)).openConnection();
        // Only the connect timeout is set, so a read that stalls can still block this thread.
        uc.setConnectTimeout(5000);
        try
        {
            byte[] data = readAll(uc.getInputStream());
            return new String(data, "gb2312");
        }
        finally
        {
            // Also on an error status or a failed read, which would leave the connection open.
            uc.disconnect();
        }
    }

    // Appends "(n)" to the name until neither the file nor its .tmp file exists
    public static String uniqueFilePath(String dir, String filenames, String ext, int count)
    {
        String filename;
        String filePath;
        while (true)
        {
          // count 0 means the bare name; for example "song" becomes "song(1)", "song(2)" until a
          // free one is found.
          if (count != 0)
            filePath = dir + filenames + "(" + count + ")" + ext;
          else
            filePath = dir+filenames+ext;
          File file = new File(filePath);
          File temp = new File(filePath+".tmp");
          // A .tmp file counts as taken too, so a name whose download is still in progress is not
          // reused.
          if ((!file.exists()) && (!temp.exists()))
            break;
          count += 1;
        }
        // Returns only the name without dir or ext; callers add the extension back themselves.
        if (count != 0)
            filename=filenames+"("+count+")";
        else
            filename=filenames;
        return filename;
    }

    /**
     * Returns false when there is no ConnectivityManager or no active network.
     */
    public static boolean isNetworkConnected(Context context)
    {
      boolean flag;
      ConnectivityManager manager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
      if (manager == null)
        flag = false;
      else
      {
        NetworkInfo info = manager.getActiveNetworkInfo();
        if (info == null)
          flag = false;
        else
          flag = info.isConnected();
      }
      return flag;
    }

    /**
     * Reads until end of stream in 1 KB chunks and closes the input stream before returning.
     */
    private static byte[] readAll(InputStream is) throws IOException
    {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        byte[] bytes = new byte[1024];
        int i;
        while ((i = is.read(bytes)) != -1)
            baos.write(bytes, 0, i);
        baos.close();
        is.close();
        return baos.toByteArray();
    }

    // Picks a random id that is neither a running task nor stored in the download queue
    public static int newQueueId(Context context)
    {
        int queueId;
        DownloadDatabase db;
        Cursor cursor;
        boolean stored;
        // One database serves every retry, and each retry's cursor is closed once counted.
        db = new DownloadDatabase(context);
        db.open();
        do
        {
            // Gives an id from 1 to 100000000.
            queueId = (int)(Math.random() * 100000000) + 1;
            cursor = db.query((new StringBuilder("SELECT * FROM download_queue WHERE _queueid=")).append(queueId).toString());
            stored = cursor.getCount() != 0;
            cursor.close();
        } while (DownloadRegistry.downloadTasks.get(queueId) != null || stored);
        db.close();
        return queueId;
    }
    public static void deleteFile(String fileName) {
        File file = new File(fileName);
        file.delete();
    }
}
