package com.melnefen.newad.core.a;

import android.database.sqlite.SQLiteDatabase;

/** The ad database in a file of its own (in the app's own files), opened again once a caller closed it. */
public class FileDatabase {
    private final String path;
    private SQLiteDatabase db;
    private boolean created;

    public FileDatabase(String path) {
        this.path = path;
    }

    public synchronized SQLiteDatabase getWritableDatabase() {
        if (db == null || !db.isOpen()) {
            db = SQLiteDatabase.openOrCreateDatabase(path, null);
            if (!created) {
                ContextDbHelper.createTables(db);
                created = true;
            }
        }
        return db;
    }

    public SQLiteDatabase getReadableDatabase() {
        return getWritableDatabase();
    }
}
