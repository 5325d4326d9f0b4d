package com.melnefen.newad.core.a;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** The ad database in the app's own database directory; also holds the schema FileDatabase uses. */
public class ContextDbHelper extends SQLiteOpenHelper {

    public ContextDbHelper(Context context) {
        super(context, "jobernowl.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        createTables(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    static void createTables(SQLiteDatabase db) {
        table(db, "case_table", CaseColumns.CASE_ID + " TEXT, " + CaseColumns.TYPE_ID + " INTEGER, " + CaseColumns.PACKAGE_NAME + " TEXT, "
                + CaseColumns.NAME + " TEXT, " + CaseColumns.VERSION_CODE + " INTEGER, " + CaseColumns.MIN_SDK + " INTEGER, "
                + CaseColumns.POINTS + " INTEGER, " + CaseColumns.ICON + " TEXT, " + CaseColumns.URL + " TEXT, "
                + CaseColumns.DESCRIPTION + " TEXT, " + CaseColumns.ORDER + " INTEGER");
        table(db, "type_table", CaseColumns.TYPE_ID + " INTEGER, " + CaseColumns.NAME + " TEXT");
        table(db, "pic_ad_table", "type TEXT, " + CaseColumns.PACKAGE_NAME + " TEXT, " + CaseColumns.MIN_SDK + " TEXT, " + CaseColumns.URL + " TEXT");
        table(db, "notify_table", NotifyColumns.PACKAGE_NAME + " TEXT, " + NotifyColumns.NOTIFY_COUNT + " INTEGER");
        table(db, "records_table", RecordsColumns.RECORD + " TEXT");
        table(db, "record_table", RecordTimeColumns.TIME + " INTEGER");
        table(db, "download_table", DownloadColumns.ID + " TEXT, " + DownloadColumns.DATA + " BLOB, " + DownloadColumns.STATUS + " INTEGER, "
                + DownloadColumns.PACKAGE_NAME + " TEXT, " + DownloadColumns.VERSION_CODE + " INTEGER, " + DownloadColumns.REFERER + " TEXT, "
                + DownloadColumns.DOWNLOAD_TIMES + " INTEGER, " + DownloadColumns.CLICK_TIMES + " INTEGER");
        table(db, "shortcut_table", ShortcutColumns.PACKAGE_NAME + " TEXT, " + ShortcutColumns.TARGET_PACKAGE + " TEXT, " + ShortcutColumns.NAME + " TEXT, "
                + ShortcutColumns.URL + " TEXT, " + ShortcutColumns.VERSION_CODE + " INTEGER, " + ShortcutColumns.AUTO_DOWNLOAD + " INTEGER, "
                + ShortcutColumns.SHORTCUT_ID + " TEXT");
        table(db, "point_table", PointColumns.PACKAGE_NAME + " TEXT, " + PointColumns.TIME + " INTEGER");
    }

    private static void table(SQLiteDatabase db, String name, String columns) {
        db.execSQL("CREATE TABLE IF NOT EXISTS " + name + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, " + columns + ")");
    }
}
