/*
 * Keeps a static SQLite store for an ad module, with separate tables for cases, types, picture
 * ads, notifications, downloads, shortcuts, points and records. Every public method is
 * synchronized on the class. Most first call ensureDb to choose and create the database, then
 * open, use and close their own connection, printing any exception and returning an empty list,
 * null, 0, -1 or false. The case queries join case_table rows with the download map and
 * PackageManager checks to decide which cases to return, then sort them with CaseComparator.
 */
package com.melnefen.newad.core.a;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import com.melnefen.newad.core.c.AdEntry;
import com.melnefen.newad.core.c.AdInfo;
import com.melnefen.newad.core.c.AdItem;
import com.melnefen.newad.core.c.CaseRecord;
import com.melnefen.newad.core.c.DownloadInfo;
import com.melnefen.newad.core.c.DownloadRecord;
import com.melnefen.newad.core.c.TypeRecord;
import com.melnefen.newad.core.util.CaseComparator;
import com.melnefen.newad.core.util.DataHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

public class AdDatabase {
    /**
     * Once created, this stays set for the life of the process, and both connection getters prefer
     * it over contextDb.
     */
    private static FileDatabase fileDb;
    private static ContextDbHelper contextDb;

    // Uses a database file in the app's own files when external storage is mounted, otherwise the app's own database.
    private static synchronized void ensureDb(Context context) {
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            if (fileDb == null) {
                // For example, this resolves to
                // "<filesDir>/Android/.cache/<DataHelper.toDirName(packageName)>/db", so it sits
                // under internal files even though the external storage state chose this branch.
                File dbFile = new File(context.getFilesDir(), "Android/.cache/" + DataHelper.toDirName(context.getPackageName()) + "/db");
                if (!dbFile.exists()) {
                    // Only the parent directories are made here; creating the database file itself
                    // is left to FileDatabase.
                    dbFile.getParentFile().mkdirs();
                }
                fileDb = new FileDatabase(dbFile.getAbsolutePath());
            }

            if (fileDb == null) {
                throw new RuntimeException("initial db fail!");
            }
        } else if (contextDb == null) {
            contextDb = new ContextDbHelper(context);
            if (contextDb == null) {
                throw new RuntimeException("initial db fail!");
            }
        }
    }

    /**
     * Returns fileDb's connection when it exists, otherwise contextDb's, otherwise null. A null
     * makes the caller's query or insert throw, and the caller's catch block swallows that.
     */
    private static SQLiteDatabase getWritableDb() {
        return fileDb != null ? fileDb.getWritableDatabase() : contextDb != null ? contextDb.getWritableDatabase() : null;
    }

    private static SQLiteDatabase getReadableDb() {
        return fileDb != null ? fileDb.getReadableDatabase() : contextDb != null ? contextDb.getReadableDatabase() : null;
    }

    // Keeps cases whose app is not installed, is outdated (when filtered) or already has a download entry.
    public synchronized static ArrayList queryCasesFiltered(Context context, boolean filtered) {
        ensureDb(context);
        ArrayList<CaseRecord> appCases = new ArrayList<CaseRecord>();
        SQLiteDatabase db = null;
        Cursor caseCursor = null;
        try {
            // The download map is loaded first. queryDownloadsMap opens and closes its own
            // connection, and the class lock is re-entrant, before this method opens another one.
            HashMap<String, DownloadRecord> downloads = queryDownloadsMap(context);
            db = getReadableDb();
            caseCursor = db.rawQuery("select * from case_table", null);
            if (caseCursor != null) {
                PackageManager pm = context.getPackageManager();
                int sysApi = Build.VERSION.SDK_INT;
                while (caseCursor.moveToNext()) {
                    CaseRecord record = new CaseRecord(caseCursor);
                    // Cases that need a newer API level than this device are dropped before any
                    // install check.
                    if (sysApi < record.minSdk) continue;

                    Intent intent = pm.getLaunchIntentForPackage(record.packageName);
                    // A package with no launch intent counts as not installed, so the case is
                    // kept.
                    if (intent == null) {
                        appCases.add(new CaseRecord(caseCursor));
                        continue;
                    }

                    int appVersion = DataHelper.getVersionCode(pm, record.packageName);
                    // When filtered is false, the outdated check is skipped. For example, with
                    // version 10 installed and a case at version 12, filtered=true keeps the case,
                    // while filtered=false keeps it only if a download entry exists.
                    if (filtered) {
                        // A result of -1 from getVersionCode is treated as unknown, and such an
                        // app is never counted as outdated.
                        if (appVersion != -1 && record.versionCode > appVersion) {
                            appCases.add(new CaseRecord(caseCursor));
                            continue;
                        }
                    }

                    // The case id is looked up among download ids, so both tables share one key
                    // space.
                    if (downloads.containsKey(record.id)) {
                        appCases.add(new CaseRecord(caseCursor));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (caseCursor != null) caseCursor.close();
            if (db != null) db.close();
        }

        // Sorting happens only for a non-empty list. If a row fails part-way, the cases gathered
        // before the exception are still sorted and returned.
        if (appCases.size() > 0) {
            Collections.sort(appCases, new CaseComparator(context));
        }
        return appCases;
    }

    // A typeId of -1 returns the first 15 cases instead of the cases of one type.
    public synchronized static ArrayList queryCases(Context context, int typeId) {
        ensureDb(context);
        ArrayList<CaseRecord> appCases = new ArrayList<CaseRecord>();
        SQLiteDatabase db = null;
        Cursor caseCursor = null;
        try {
            HashMap<String, DownloadRecord> downloads = queryDownloadsMap(context);
            db = getReadableDb();
            String query = "select * from case_table";
            // For -1 the query becomes "select * from case_table order by _id asc limit 15". For 4
            // it becomes "select * from case_table where <TYPE_ID column> = 4". The API and
            // install filters below can drop rows from either result.
            if (typeId == -1) {
                query = new StringBuilder(query).append(" order by _id asc limit 15").toString();
            } else {
                StringBuilder builder = new StringBuilder(query);
                // typeId is an int, so only digits and a sign can reach the SQL text.
                builder.append(" where ").append(CaseColumns.TYPE_ID).append(" = ").append(typeId);
                query = builder.toString();
            }
            caseCursor = db.rawQuery(query, null);
            PackageManager pm = context.getPackageManager();
            int sysApi = Build.VERSION.SDK_INT;
            while (caseCursor.moveToNext()) {
                CaseRecord record = new CaseRecord(caseCursor);
                if (sysApi < record.minSdk) continue;

                Intent intent = pm.getLaunchIntentForPackage(record.packageName);
                if (intent == null) {
                    appCases.add(new CaseRecord(caseCursor));
                    continue;
                }

                int appVersion = DataHelper.getVersionCode(pm, record.packageName);
                // Unlike queryCasesFiltered, this version always keeps installed apps that are
                // older than the case's versionCode.
                if (appVersion != -1 && record.versionCode > appVersion) {
                    appCases.add(new CaseRecord(caseCursor));
                    continue;
                }

                if (downloads.containsKey(record.id)) {
                    appCases.add(new CaseRecord(caseCursor));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (caseCursor != null) caseCursor.close();
            if (db != null) db.close();
        }

        if (appCases.size() > 0) {
            Collections.sort(appCases, new CaseComparator(context));
        }
        return appCases;
    }

    public static synchronized CaseRecord queryCase(Context context, String packageName) {
        CaseRecord record = null;
        ensureDb(context);
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = getReadableDb();
            // Only the first matching row is read. When nothing matches, or on error, the result
            // is null.
            cursor = db.rawQuery("select * from case_table where " + CaseColumns.PACKAGE_NAME + " = ?", new String[]{packageName});
            if (cursor != null) {
                if (cursor.moveToNext()) {
                    record = new CaseRecord(cursor);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) cursor.close();
            if (db != null) db.close();
        }
        return record;
    }

    public synchronized static ArrayList queryTypes(Context context) {
        ensureDb(context);
        ArrayList<TypeRecord> types = new ArrayList<TypeRecord>();
        SQLiteDatabase db = null;
        Cursor typeCursor = null;
        try {
            db = getReadableDb();
            typeCursor = db.rawQuery("select * from type_table", null);
            while (typeCursor.moveToNext()) {
                types.add(new TypeRecord(typeCursor));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (typeCursor != null) typeCursor.close();
            if (db != null) db.close();
        }
        return types;
    }

    public synchronized static void insertPics(Context context, ArrayList<AdInfo> pics) {
        ensureDb(context);
        SQLiteDatabase db = null;
        try {
            db = getWritableDb();
            // All inserts share one transaction. If an exception skips setTransactionSuccessful,
            // endTransaction rolls back the whole batch.
            db.beginTransaction();
            int count = pics.size();
            for (int i = 0; i < count; i++) {
                // SQLiteDatabase.insert reports a failed row as -1 instead of throwing, so one
                // rejected row does not stop the batch.
                db.insert("pic_ad_table", null, pics.get(i).toContentValues());
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null) {
                db.endTransaction();
                db.close();
            }
        }
    }

    public synchronized static long insertNotify(Context context, AdEntry push) {
        ensureDb(context);
        SQLiteDatabase db = null;
        long pushId = -1;
        try {
            db = getWritableDb();
            db.beginTransaction();
            // This is the new row id, or -1 when the insert failed or threw.
            pushId = db.insert("notify_table", null, push.toContentValues());
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null) {
                db.endTransaction();
                db.close();
            }
        }
        return pushId;
    }

    // Returns up to count ads: links, and apps that fit this system and are not installed.
    public synchronized static ArrayList queryPics(Context context, int count) {
        ensureDb(context);
        ArrayList<AdInfo> pushes = new ArrayList<AdInfo>();
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = getReadableDb();
            cursor = db.rawQuery("select * from pic_ad_table", null);
            int sysApi = Build.VERSION.SDK_INT;
            PackageManager pm = context.getPackageManager();
            while (cursor.moveToNext()) {
                AdInfo info = new AdInfo(cursor);
                try {
                    // The short-circuit means minSdk is parsed only for "apk" rows, so "url" rows
                    // never reach the parse. An apk with minSdk "21" on API 19 is skipped, and so
                    // is an apk whose minSdk is not a number.
                    if ("apk".equals(info.type) && (sysApi < Integer.parseInt(info.minSdk))) continue;
                } catch (NumberFormatException e) {
                    continue;
                }
                // "url" ads are always added. Any other type is added only when its package has no
                // launch intent.
                if ("url".equals(info.type) || pm.getLaunchIntentForPackage(info.packageName) == null) {
                    pushes.add(info);
                }
                // The count is checked after each row. With count 3, the loop stops as soon as the
                // third ad is accepted, and a count of 0 or less still returns one ad if any row
                // qualifies.
                if (pushes.size() >= count) break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) cursor.close();
            if (db != null) db.close();
        }
        return pushes;
    }

    public synchronized static int clearPicAds(Context context) {
        ensureDb(context);
        SQLiteDatabase db = null;
        int deleted = 0;
        try {
            db = getWritableDb();
            // A null where clause deletes every row and returns how many were removed.
            deleted = db.delete("pic_ad_table", null, null);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null) db.close();
        }
        return deleted;
    }

    public synchronized static int clearCaseTable(Context context) {
        ensureDb(context);
        SQLiteDatabase db = null;
        int deleted = 0;
        try {
            db = getWritableDb();
            deleted = db.delete("case_table", null, null);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null) db.close();
        }
        return deleted;
    }

    public synchronized static int insertCases(Context context, ArrayList<CaseRecord> cases) {
        ensureDb(context);
        SQLiteDatabase db = null;
        int count = 0;
        try {
            db = getWritableDb();
            db.beginTransaction();
            int size = cases.size();
            for (int i = 0; i < size; i++) {
                long id = db.insert("case_table", null, cases.get(i).toContentValues());
                // Only rows that insert accepted are counted, so the result can be lower than
                // cases.size().
                if (id > -1) {
                    count++;
                }
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null) {
                db.endTransaction();
                db.close();
            }
        }
        return count;
    }

    public synchronized static int countRecords(Context context) {
        ensureDb(context);
        SQLiteDatabase db = null;
        Cursor cursor = null;
        int count = 0;
        try {
            db = getReadableDb();
            // This counts records_table, which hasRecord and insertRecord also use. saveRecordTime
            // writes a different table, record_table.
            cursor = db.rawQuery("select count(*) from records_table", null);
            if (cursor != null) {
                if (cursor.moveToNext()) {
                    count = cursor.getInt(0);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) cursor.close();
            if (db != null) db.close();
        }
        return count;
    }

    public synchronized static void saveRecordTime(Context context, long time) {
        ensureDb(context);
        SQLiteDatabase db = null;
        try {
            db = getWritableDb();
            // The delete and the insert share one transaction, so afterwards record_table holds
            // just the new time row. On failure, the previous rows are restored by the rollback.
            db.beginTransaction();
            db.delete("record_table", null, null);
            ContentValues values = new ContentValues();
            values.put(RecordTimeColumns.TIME, time);
            db.insert("record_table", null, values);
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null) {
                db.endTransaction();
                db.close();
            }
        }
    }

    public synchronized static int increaseNotifyCount(Context context, String packageName) {
        int updated = 0;
        // queryNotify performs ensureDb and closes its own connection before a fresh writable one
        // is opened here. A null packageName makes it return null, so nothing is written and 0 is
        // returned.
        AdEntry push = queryNotify(context, packageName);
        if (push != null) {
            SQLiteDatabase db = null;
            try {
                db = getWritableDb();
                ContentValues values = new ContentValues();
                // The counter is read first and then written, so a stored count of 2 becomes 3.
                // The class lock keeps other calls through this class from interleaving.
                values.put(NotifyColumns.NOTIFY_COUNT, push.notifyCount + 1);
                // Every notify_table row with this package name gets the same new count, and the
                // number of rows changed is returned.
                updated = db.update("notify_table", values, NotifyColumns.PACKAGE_NAME + "=?", new String[]{packageName});
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (db != null) db.close();
            }
        }
        return updated;
    }

    public synchronized static boolean hasRecord(Context context, String record) {
        ensureDb(context);
        SQLiteDatabase db = null;
        Cursor cursor = null;
        String result = null;
        try {
            db = getReadableDb();
            cursor = db.rawQuery("select * from records_table where " + RecordsColumns.RECORD + " = ?", new String[]{record});
            // Only the first matching row is checked, and a row whose record value is empty still
            // yields false.
            if (cursor != null && cursor.moveToNext()) {
                result = cursor.getString(cursor.getColumnIndex(RecordsColumns.RECORD));
                if (!TextUtils.isEmpty(result)) {
                    // Returning from inside the try still runs the finally block, so the cursor
                    // and the database are closed.
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) cursor.close();
            if (db != null) db.close();
        }

        return false;
    }

    public synchronized static long insertRecord(Context context, String record) {
        ensureDb(context);
        SQLiteDatabase db = null;
        long recodId = -1;
        try {
            db = getWritableDb();
            ContentValues values = new ContentValues();
            values.put(RecordsColumns.RECORD, record);
            recodId = db.insert("records_table", null, values);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null) db.close();
        }
        return recodId;
    }

    public static synchronized AdEntry queryNotify(Context context, String packageName) {
        AdEntry push = null;
        // A null package returns before ensureDb, so no database is created or opened.
        if (packageName == null)
            return null;

        ensureDb(context);
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = getReadableDb();
            cursor = db.rawQuery("select * from notify_table where " + NotifyColumns.PACKAGE_NAME + " = ?", new String[]{packageName});
            if (cursor.moveToNext()) {
                push = new AdEntry(cursor);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) cursor.close();
            if (db != null) db.close();
        }
        return push;
    }

    public static synchronized HashMap queryDownloadsMap(Context context) {
        ensureDb(context);
        HashMap downloadMap = new HashMap<String, DownloadRecord>();
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = getReadableDb();
            cursor = db.rawQuery("select * from download_table", null);
            PackageManager pm = context.getPackageManager();
            while (cursor.moveToNext()) {
                DownloadRecord downloadRecord = new DownloadRecord(pm, cursor);
                // Rows that share an id collapse to one entry, and the row read later wins.
                downloadMap.put(downloadRecord.id, downloadRecord);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) cursor.close();
            if (db != null) db.close();
        }
        return downloadMap;
    }

    public static synchronized DownloadRecord queryDownloadByPackage(Context context, String pkgName) {
        ensureDb(context);
        SQLiteDatabase db = null;
        Cursor cursor = null;
        DownloadRecord record = null;
        try {
            db = getReadableDb();
            // The argument is compared with the ID column, not the package-name column.
            cursor = db.rawQuery("select * from download_table where " + DownloadColumns.ID + " = ?", new String[]{pkgName});
            if (cursor != null) {
                if (cursor.moveToNext()) {
                    record = new DownloadRecord(context.getPackageManager(), cursor);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) cursor.close();
            if (db != null) db.close();
        }
        return record;
    }

    public static synchronized DownloadRecord queryDownload(Context context, String packageName, int versionCode) {
        ensureDb(context);
        SQLiteDatabase db = null;
        Cursor cursor = null;
        DownloadRecord record = null;
        try {
            db = getReadableDb();
            // The package name is bound as a parameter, while versionCode is appended as an int
            // literal. For example, 12 adds " and <VERSION_CODE column> = 12".
            cursor = db.rawQuery("select * from download_table where " + DownloadColumns.PACKAGE_NAME + " = ?" + " and " + DownloadColumns.VERSION_CODE + " = " + versionCode, new String[]{packageName});
            if (cursor != null) {
                if (cursor.moveToNext()) {
                    record = new DownloadRecord(context.getPackageManager(), cursor);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) cursor.close();
            if (db != null) db.close();
        }
        return record;
    }

    public synchronized static long insertDownload(Context context, DownloadInfo download) {
        ensureDb(context);
        SQLiteDatabase db = null;
        long downloadId = -1;
        try {
            db = getWritableDb();
            ContentValues values = new ContentValues();
            values.put(DownloadColumns.ID, download.id);
            // The data object is stored in its DataHelper.serialize form, not as separate columns.
            values.put(DownloadColumns.DATA, DataHelper.serialize(download.data));
            values.put(DownloadColumns.STATUS, download.status);
            values.put(DownloadColumns.PACKAGE_NAME, download.packageName);
            values.put(DownloadColumns.VERSION_CODE, download.versionCode);
            downloadId = db.insert("download_table", null, values);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null) db.close();
        }
        return downloadId;
    }

    public synchronized static int updateDownloadField(Context context, String packageName, String referer) {
        ensureDb(context);
        SQLiteDatabase db = null;
        int updated = 0;
        try {
            db = getWritableDb();
            ContentValues values = new ContentValues();
            values.put(DownloadColumns.REFERER, referer);
            // Rows are matched on the ID column using the value passed as packageName. The result
            // is the number of rows changed, 0 when none match.
            updated = db.update("download_table", values, DownloadColumns.ID + "=?", new String[]{packageName});
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null) db.close();
        }
        return updated;
    }

    public static synchronized int updateDownloadTimes(Context context, String packageName, long downloadTimes, long clickTimes) {
        ensureDb(context);
        SQLiteDatabase db = null;
        int updated = 0;
        try {
            db = getWritableDb();
            ContentValues values = new ContentValues();
            values.put(DownloadColumns.DOWNLOAD_TIMES, downloadTimes);
            values.put(DownloadColumns.CLICK_TIMES, clickTimes);
            // Both counters are overwritten with the given totals, not incremented, so callers
            // must pass the full values.
            updated = db.update("download_table", values, DownloadColumns.ID + "=?", new String[]{packageName});
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null) db.close();
        }
        return updated;
    }

    public synchronized static int deleteDownload(Context context, String packageName) {
        ensureDb(context);
        SQLiteDatabase db = null;
        int deleted = 0;
        try {
            db = getWritableDb();
            // Unlike the update methods, this matches on the PACKAGE_NAME column, so every version
            // of that package is removed.
            deleted = db.delete("download_table", DownloadColumns.PACKAGE_NAME + "=?", new String[]{packageName});
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null) db.close();
        }
        return deleted;
    }

    public static synchronized HashMap queryShortcutsMap(Context context) {
        ensureDb(context);
        HashMap shortcutMap = new HashMap<String, AdItem>();
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = getReadableDb();
            cursor = db.rawQuery("select * from shortcut_table", null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    // Only the keys carry data, and every value is null. Callers should test with
                    // containsKey, because get returns null whether or not a key exists. Duplicate
                    // package names collapse to one key.
                    shortcutMap.put(cursor.getString(cursor.getColumnIndex(ShortcutColumns.PACKAGE_NAME)), null);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) cursor.close();
            if (db != null) db.close();
        }
        return shortcutMap;
    }

    public static synchronized AdItem queryShortcut(Context context, String pkgName) {
        ensureDb(context);
        SQLiteDatabase db = null;
        Cursor cursor = null;
        AdItem record = null;
        try {
            db = getReadableDb();
            cursor = db.rawQuery("select * from shortcut_table where " + ShortcutColumns.PACKAGE_NAME + " = ?", new String[]{pkgName});
            if (cursor != null) {
                if (cursor.moveToNext()) {
                    record = new AdItem(cursor);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) cursor.close();
            if (db != null) db.close();
        }
        return record;
    }

    public static synchronized boolean insertShortcut(Context context, AdItem push) {
        ensureDb(context);
        SQLiteDatabase db = null;
        boolean inserted = false;
        try {
            db = getWritableDb();
            long id = db.insert("shortcut_table", null, push.toContentValues());
            // insert returns the new row id, or -1 on failure, so only a real row id gives true.
            if (id > -1) {
                inserted = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null) db.close();
        }
        return inserted;
    }

    public static synchronized long queryPointTime(Context context, String packageName) {
        ensureDb(context);
        // The result stays 0 when no row matches or the query fails.
        long pointTime = 0;
        try {
            String query = "select * from point_table where " + PointColumns.PACKAGE_NAME + " = ?";
            Cursor cursor = getReadableDb().rawQuery(query, new String[]{packageName});
            if (cursor != null) {
                if (cursor.moveToNext()) {
                    int index = cursor.getColumnIndex(PointColumns.TIME);
                    pointTime = cursor.getLong(index);
                }
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return pointTime;
    }

    public static synchronized long insertPoint(Context context, String packageName) {
        ensureDb(context);
        long point = -1;
        try {
            SQLiteDatabase db = getWritableDb();
            ContentValues values = new ContentValues();
            values.put(PointColumns.PACKAGE_NAME, packageName);
            // The time column starts at the fixed value 3 until updatePointTime writes the current
            // clock into it.
            values.put(PointColumns.TIME, 3L);
            point = db.insert("point_table", null, values);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return point;
    }

    public static synchronized int updatePointTime(Context context, String packageName) {
        ensureDb(context);
        SQLiteDatabase db = null;
        int updated = 0;
        try {
            db = getWritableDb();
            ContentValues values = new ContentValues();
            // This stores milliseconds since the epoch. If no point row exists for the package,
            // nothing is written and 0 is returned.
            values.put(PointColumns.TIME, System.currentTimeMillis());
            updated = db.update("point_table", values, PointColumns.PACKAGE_NAME + "=?", new String[]{packageName});
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null) db.close();
        }
        return updated;
    }

}
