package com.calvetor.zjapp.config;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches web pages and steps the play queue and shortens titles.
 */
public final class WebUtil {

    public static String fetchPageText(String link)
            throws IOException {

        URL url = new URL(link);

        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        conn.setConnectTimeout(5 * 1000);
       
        try {
            byte[] data = readStream(conn.getInputStream());
            // The page is always decoded as gb2312, whatever charset the server sends.
            return new String(data, "gb2312");
        } finally {
            // Also on an error status or a failed read, which would leave the connection open.
            conn.disconnect();
        }

    }

    public static void advanceQueue() {
        try {
            if (Settings.queueLocked == false) {    
                if (Settings.useRandom == true) {
                    // A random index from 0 to length - 1.
                    Settings.queueIndex = (int) (Settings.queueIds.length * Math.random());
                } else {
                    // Sequential mode wraps around, e.g. with 3 songs the index goes 0, 1, 2, 0.
                    if (Settings.queueIndex == Settings.queueIds.length -1) {
                        Settings.queueIndex = 0;
                    } else if (Settings.queueIndex < Settings.queueIds.length -1) {
                        Settings.queueIndex = Settings.queueIndex + 1;
                    }
                }
            }
        } catch (Exception localException) {
        }
    }

    private static byte[] readStream(InputStream inputStream)
            throws IOException {

        ByteArrayOutputStream outStream = new ByteArrayOutputStream();

        byte[] buffer = new byte[1024];
        int len = 0;

        while ((len = inputStream.read(buffer)) != -1) {
            outStream.write(buffer, 0, len);
        }
        outStream.close();
        inputStream.close();
        return outStream.toByteArray();

    }

    public static String truncateTitle(String title)
            throws UnsupportedEncodingException {
        int counter = 2;
        int charsNeeded = 0;
        // The "Unicode" charset puts a 2-byte byte order mark first, so counting starts at index
        // 2.
        byte[] bytes = title.getBytes("Unicode");
        // Counts units until 24 is reached: odd bytes always count, even bytes count only when
        // nonzero.
        while (counter < bytes.length && charsNeeded < 24) {
            if (counter % 2 == 1) {
                charsNeeded += 1;
            } else {
                if (bytes[counter] != 0) {
                    charsNeeded += 1;
                }
            }
            counter += 1;
        }
        // Moves the end to an even byte boundary so no half character is decoded. An empty title
        // encodes to no bytes at all, not even the byte order mark, and stays empty.
        if (counter % 2 == 1) {
            if (bytes[(counter - 1)] == 0) {
                counter += 1;
            } else {
                counter -= 1;
            }
        }
        return new String(bytes, 0, Math.min(counter, bytes.length), "Unicode");
    }
}
