package com.calvetor.zjapp;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * Thin wrapper around DownloaderDB: open() must be called before any query or execSql.
 */
public final class DownloadDatabase
{
    public DownloadDatabase(Context context)
    {
      this.context = null;
      database = null;
      helper = null;
      this.context = context;
    }

    public final void open()
    {
      // Every call creates a new helper and replaces the one stored before.
      helper = new DownloaderDatabaseHelper(context, "DownloaderDB");
      database = helper.getWritableDatabase();
    }

    /**
     * SQL errors are only logged, so callers cannot tell whether the statement ran.
     */
    public final void execSql(String sql, Object... args)
    {
      try
      {
        database.execSQL(sql, args);
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
    }

    public final void close()
    {
      helper.close();
    }

    /**
     * Behaves the same as execSql.
     */
    public final void runSql(String sql)
    {
      try
      {
          database.execSQL(sql);
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }    
    }

    /**
     * Returns null if the query throws, so callers must check for null.
     */
    public final Cursor query(String sqlQuery, String... args)
    {
      Cursor result = null;
      try
      {
        result = database.rawQuery(sqlQuery, args);
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }      
      return result;
    }

    private Context context;
    private SQLiteDatabase database;
    private DownloaderDatabaseHelper helper;
}
