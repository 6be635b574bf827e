/*
 * Stores channels and videos in one SQLite database whose helper is made in onCreate. Every call
 * takes the table from the URI's first segment and passes the selection through. Writes notify the
 * URI they were given, and query cursors watch their URI, so a reader of a table is told about
 * changes made through the provider. Channel inserts are deduplicated by link before the database
 * is touched. Duplicate videos are handled by the table's unique key, which replaces the old row.
 */
package com.mivorio.dev626242.app697493;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

/**
 * The tables of YouTubeContract, each under its name as the first path segment. A row id as the
 * second segment narrows a query to that row.
 */
public class YouTubeProvider extends ContentProvider {
    private SQLiteOpenHelper helper;

    @Override
    public boolean onCreate() {
        // Making the helper opens nothing; the file is created on the first getReadableDatabase or
        // getWritableDatabase call, which runs onCreate below.
        helper = new SQLiteOpenHelper(getContext(), "youtube.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE channels (_id INTEGER PRIMARY KEY, title TEXT, link TEXT UNIQUE, last_update TEXT)");
                // Storing a video again replaces its row.
                db.execSQL("CREATE TABLE videos (_id INTEGER PRIMARY KEY, channel_id INTEGER, video_id TEXT, title TEXT,"
                        + " description TEXT, pubdate TEXT, thumb TEXT, last_update TEXT, UNIQUE (channel_id, video_id) ON CONFLICT REPLACE)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        return true;
    }

    private static String table(Uri uri) {
        // A URI with no path segments throws IndexOutOfBoundsException here.
        return uri.getPathSegments().get(0);
    }

    private void notifyChange(Uri uri) {
        getContext().getContentResolver().notifyChange(uri, null);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        if (uri.getPathSegments().size() > 1) {
            // E.g. ".../videos/7" with selection "channel_id = ?" and args {"3"} becomes
            // "(channel_id = ?) AND (_id = ?)" with args {"3", "7"}; the id goes last so that
            // placeholders and args keep the same order.
            selection = DatabaseUtils.concatenateWhere(selection, "_id = ?");
            selectionArgs = DatabaseUtils.appendSelectionArgs(selectionArgs, new String[] { uri.getLastPathSegment() });
        }
        if (sortOrder == null && "videos".equals(table(uri))) {
            // Newest first by default; pubdate is stored as the feed's text, so the rows sort in
            // text order.
            sortOrder = "pubdate DESC";
        }
        Cursor cursor = helper.getReadableDatabase().query(table(uri), projection, selection, selectionArgs, null, null, sortOrder);
        // Ties the cursor to this URI, so a notifyChange on it tells the cursor's observers to
        // reload.
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    /**
     * A channel whose link is stored already is not inserted again: its row's URI is returned and
     * the row stays as it is.
     */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        SQLiteDatabase db = helper.getWritableDatabase();
        if (values.containsKey("link")) {
            // Looks up the link in the table the URI names; only the channels table has a link
            // column.
            Cursor cursor = db.query(table(uri), new String[] { "_id" }, "link = ?", new String[] { values.getAsString("link") }, null, null, null);
            try {
                if (cursor.moveToFirst()) {
                    // Returns early without notifying, as nothing was written.
                    return ContentUris.withAppendedId(uri, cursor.getLong(0));
                }
            } finally {
                cursor.close();
            }
        }
        // db.insert returns -1 on failure, giving a URI that ends in /-1; the notify runs either
        // way.
        long id = db.insert(table(uri), null, values);
        notifyChange(uri);
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // The count is the number of rows the selection matched, and the notify fires even when it
        // is 0.
        int count = helper.getWritableDatabase().update(table(uri), values, selection, selectionArgs);
        notifyChange(uri);
        return count;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int count = helper.getWritableDatabase().delete(table(uri), selection, selectionArgs);
        notifyChange(uri);
        return count;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
