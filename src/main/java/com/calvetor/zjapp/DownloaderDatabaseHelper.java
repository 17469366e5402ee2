package com.calvetor.zjapp;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Holds the download_queue schema at version 1.
 */
public final class DownloaderDatabaseHelper extends SQLiteOpenHelper
{
    private final String createSql;
    private Context context;

    public DownloaderDatabaseHelper(Context context1, String name)
    {
      // Version 1: raising it runs onUpgrade, which drops all queued rows.
      super(context1, name, null, 1);
      context = null;
      createSql = "CREATE TABLE download_queue (_queueid INTEGER PRIMARY KEY, filename VARCHAR, filepath VARCHAR,downurl VARCHAR,downpos VARCHAR,downsize LONG,filelen LONG,downstatus INTEGER,filetype VARCHAR);";
      context = context1;
    }

    /**
     * This statement must match the other two copies of the schema here.
     */
    public final void onCreate(SQLiteDatabase db)
    {
        String sqlCreateDB = "CREATE TABLE download_queue (_queueid INTEGER PRIMARY KEY, filename VARCHAR, filepath VARCHAR,downurl VARCHAR,downpos VARCHAR,downsize LONG,filelen LONG,downstatus INTEGER,filetype VARCHAR);";
        db.execSQL(sqlCreateDB);
    }

    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
        // Upgrading deletes the table and its data and then creates it empty.
        db.execSQL("DROP TABLE IF EXISTS 'download_queue';");
        String sqlCreateDB = "CREATE TABLE download_queue (_queueid INTEGER PRIMARY KEY, filename VARCHAR, filepath VARCHAR,downurl VARCHAR,downpos VARCHAR,downsize LONG,filelen LONG,downstatus INTEGER,filetype VARCHAR);";
        db.execSQL(sqlCreateDB);
    }
}
