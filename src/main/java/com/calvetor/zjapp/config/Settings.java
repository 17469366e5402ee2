package com.calvetor.zjapp.config;

/**
 * Global mutable settings read and written directly by other classes.
 */
public final class Settings {
    public static int firstValue;
    public static int secondValue;

    /**
     * Must be set before advancePage runs; while it is null, advancePage has no effect.
     */
    public static int[] pageSlots = null;
    public static int pageIndex = 0;
    public static String[] pageNames = null;

    public static Boolean autoStart = true;
    public static Boolean firstOption = false;
    public static Boolean secondOption = false;
    public static Boolean thirdOption = false;
    public static Boolean fourthOption = false;
    public static Boolean randomPage = true;
    public static Boolean useRandom = false;
    public static String sortOrder = "_id DESC";
    public static Boolean pageLocked = false;
}
