/*
 * Stores the browser history and the download queue in one SQLite file, browser.db, at version 1.
 * BrowserManager's window client adds history rows and its download listener queues rows.
 * DownloadManager takes the oldest QUEUED row with nextQueued and reports on it through
 * setDownload, while the Downloads and History screens read the cursors. Every call opens the
 * database through getWritableDatabase or getReadableDatabase, so callers must close each returned
 * cursor and close the helper when they are done.
 */
package com.raltevik.xxviplayer.browsing_feature;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The pages the browser windows finished loading, and the download queue.
 */
public class BrowserDatabase extends SQLiteOpenHelper {

    /**
     * These values are kept in the state column. Downloads uses them as indexes into the
     * browser_download_states array, so the array must list its labels in this order.
     */
    public static final int QUEUED = 0;
    public static final int DOWNLOADING = 1;
    public static final int COMPLETE = 2;
    public static final int FAILED = 3;

    public BrowserDatabase(Context context) {
        super(context, "browser.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE history (_id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, url TEXT)");
        // New rows start with progress 0 and state 0, which is QUEUED, so queueDownload supplies
        // only the name and the url.
        db.execSQL("CREATE TABLE downloads (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, url TEXT,"
                + " progress INTEGER DEFAULT 0, state INTEGER DEFAULT 0)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void addPage(String title, String url) {
        getWritableDatabase().execSQL("INSERT INTO history (title, url) VALUES (?, ?)", new Object[]{title, url});
    }

    //Newest first
    public Cursor pages() {
        return getReadableDatabase().rawQuery("SELECT _id, title, url FROM history ORDER BY _id DESC", null);
    }

    public void queueDownload(String name, String url) {
        getWritableDatabase().execSQL("INSERT INTO downloads (name, url) VALUES (?, ?)", new Object[]{name, url});
    }

    public Cursor downloads() {
        // The columns come back in this fixed order because Downloads reads them by index: 1 is
        // name, 3 is progress and 4 is state.
        return getReadableDatabase().rawQuery("SELECT _id, name, url, progress, state FROM downloads ORDER BY _id", null);
    }

    public Cursor nextQueued() {
        // Returns at most one row: the lowest _id still QUEUED, so files are taken in the order
        // they were queued. An empty cursor means nothing is left to fetch.
        return getReadableDatabase().rawQuery("SELECT _id, name, url FROM downloads WHERE state = ? ORDER BY _id LIMIT 1",
                new String[]{String.valueOf(QUEUED)});
    }

    public void setDownload(long id, int progress, int state) {
        getWritableDatabase().execSQL("UPDATE downloads SET progress = ?, state = ? WHERE _id = ?",
                new Object[]{progress, state, id});
    }
}
