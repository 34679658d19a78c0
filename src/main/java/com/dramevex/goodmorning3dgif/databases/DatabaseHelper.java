/*
 * Keeps favourite addresses in a one-table SQLite database behind a process-wide singleton.
 * InsertfavouriteImage appends a row, getFavList reads every url in id order, and
 * removeImageFromFav deletes by exact url. Nothing makes the url column unique, so a url stored
 * twice is listed twice, and one delete removes every copy.
 */
package com.dramevex.goodmorning3dgif.databases;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

/**
 * The favourite GIF and image addresses, in the order they were stored.
 */
public class DatabaseHelper extends SQLiteOpenHelper {
    private static final String TABLE_FAVOURITE = "favourite";
    private static final String COLUMN_URL = "url";
    /**
     * Created lazily by getInstance, which is synchronized so that concurrent callers share one
     * helper.
     */
    private static DatabaseHelper instance;

    private DatabaseHelper(Context context) {
        super(context, "goodmorning3dgif.db", null, 1);
    }

    /** The one helper of the process. */
    public static synchronized DatabaseHelper getInstance(Context context) {
        if (instance == null) {
            // The application context keeps the process-wide helper from holding on to the
            // activity that first asked for it.
            instance = new DatabaseHelper(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE_FAVOURITE + " (id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + COLUMN_URL + " TEXT NOT NULL)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // An upgrade drops the table, so any stored favourites are lost.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_FAVOURITE);
        onCreate(db);
    }

    public void InsertfavouriteImage(String url) {
        ContentValues values = new ContentValues();
        values.put(COLUMN_URL, url);
        getWritableDatabase().insert(TABLE_FAVOURITE, null, values);
    }

    public ArrayList<String> getFavList() {
        ArrayList<String> urls = new ArrayList<>();
        // Sorting by the autoincrement id gives insertion order; the try-with-resources closes the
        // cursor.
        try (Cursor cursor = getReadableDatabase().query(TABLE_FAVOURITE, new String[]{COLUMN_URL},
                null, null, null, null, "id")) {
            while (cursor.moveToNext()) {
                urls.add(cursor.getString(0));
            }
        }
        return urls;
    }

    public void removeImageFromFav(String url) {
        // The url is bound as an argument rather than joined into the SQL, so quotes in it cannot
        // break the statement.
        getWritableDatabase().delete(TABLE_FAVOURITE, COLUMN_URL + " = ?", new String[]{url});
    }
}
