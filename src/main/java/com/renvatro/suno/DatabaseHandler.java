/*
 * Keeps each session as a single JSON text row in SQLite. addSession writes one row and
 * getAllSessions reads them all back ordered by id. Each method opens the database and closes it
 * again itself, so callers hold no connection between calls. The table is created once, when the
 * database file is first made.
 */
package com.renvatro.suno;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the kick counting sessions, one JSON row each, in the order they were saved.
 */
public class DatabaseHandler extends SQLiteOpenHelper {

    private static final int DATABASE_VERSION = 1;
    private static final String DATABASE_NAME = "suno";
    private static final String TABLE_SESSIONS = "sessions";
    private static final String KEY_ID = "id";
    private static final String KEY_GSON = "gson";

    public DatabaseHandler(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // With AUTOINCREMENT, ids only grow. Ordering by id therefore gives the save order.
        db.execSQL("CREATE TABLE " + TABLE_SESSIONS + " (" + KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + KEY_GSON + " TEXT)");
    }

    /**
     * There is only the first version of the schema so far.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void addSession(Sessions session) {
        ContentValues values = new ContentValues();
        // The JSON text is stored as given, with nothing parsed here. Its shape is whatever the
        // caller serialized.
        values.put(KEY_GSON, session.getGson());
        SQLiteDatabase db = getWritableDatabase();
        db.insert(TABLE_SESSIONS, null, values);
        db.close();
    }

    /**
     * Oldest first.
     */
    public List<Sessions> getAllSessions() {
        List<Sessions> sessions = new ArrayList<>();
        SQLiteDatabase db = getReadableDatabase();
        // Only the gson column is selected, which is why getString(0) reads it. Passing KEY_ID as
        // orderBy sorts ascending.
        Cursor cursor = db.query(TABLE_SESSIONS, new String[]{KEY_GSON}, null, null, null, null, KEY_ID);
        while (cursor.moveToNext()) {
            sessions.add(new Sessions(cursor.getString(0)));
        }
        // The cursor is closed before its database. An empty table leaves the loop without running
        // and returns an empty list, never null.
        cursor.close();
        db.close();
        return sessions;
    }
}
