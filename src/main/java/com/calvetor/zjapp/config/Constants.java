package com.calvetor.zjapp.config;

import java.util.ArrayList;

/**
 * Shared constants and mutable global state for the app.
 */
public final class Constants {
    // 视频文件扩展名
    public static final String[] VIDEO_EXTENSIONS = new String[]{".3gp"
            , ".avi", ".mov", ".mp4", ".mpeg", ".mpg", ".asf", ".wmv", ".m2ts", ".webm", ".flv", ".mkv"};
    public static final String[] IMAGE_EXTENSIONS = new String[]{".bmp", ".dwg", ".gif", ".jpg", ".png", ".psd", ".tif"};
    public static final String[] AUDIO_EXTENSIONS = new String[]{".mp3", ".m3u", ".m4a", ".mid", ".ogg", ".ra", ".ram", ".rm", ".wav", ".wma"};
    public static final String[] DOCUMENT_EXTENSIONS = new String[]{".doc", ".lit", ".mdb", ".pdf", ".pps", ".ppt", ".rtf", ".srt", ".txt", ".wps", ".xls", ".epub"};
    public static final String[] ARCHIVE_EXTENSIONS = new String[]{".kmz", ".package", ".rar", ".zip", ".7z"};
    public static final String[] APK_EXTENSIONS = new String[]{".apk"};
    /**
     * chartNames and chartPages match by index; keep both the same length and order.
     */
    public static final String[] chartNames = new String[]{"European and American Pop Chart"
            , "Japan and South Korea Pop Chart", "American Billboard Chart", "UK Singles Chart", "Japan Public Trust Chart","Chinese Pop Chart"};

    public static final String[] chartPages = new String[]{"enpop_1.html"
            , "jkpop_1.html", "webbillboardp_1.html", "ukp_1.html", "oriconp_1.html","chinesep_1.html"};

    /**
     * Time of the last download notification update; it starts at class load.
     */
    public static long lastNotificationTime = System.currentTimeMillis();

    public static int notificationTurn = 0;
    /**
     * Raw mutable list shared by every caller; nothing here synchronizes it.
     */
    public static final ArrayList<Integer> runningIds = new ArrayList<Integer>();
}
