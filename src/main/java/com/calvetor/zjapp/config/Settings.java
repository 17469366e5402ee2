package com.calvetor.zjapp.config;

/**
 * Global mutable settings read and written directly by other classes.
 */
public final class Settings {
    public static int playingId;
    public static int playing;

    /**
     * Must be set before advanceQueue runs; while it is null, advanceQueue has no effect.
     */
    public static int[] queueIds = null;
    public static int queueIndex = 0;
    public static String[] queueTitles = null;

    public static Boolean autoStart = true;
    public static Boolean callRinging = false;
    public static Boolean secondOption = false;
    public static Boolean thirdOption = false;
    public static Boolean fourthOption = false;
    public static Boolean headsetControl = true;
    public static Boolean useRandom = false;
    public static String sortOrder = "_id DESC";
    public static Boolean queueLocked = false;
}
