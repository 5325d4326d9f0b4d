/*
 * Column names of download_table, read by DownloadRecord; STATUS 1 means finished, and DATA holds
 * a Java-serialized object that is read back as the file path.
 */
package com.melnefen.newad.core.a;

/** Columns of download_table. */
public final class DownloadColumns {
    public static final String ID = "download_id";
    public static final String DATA = "data";
    public static final String STATUS = "status";
    public static final String PACKAGE_NAME = "package_name";
    public static final String VERSION_CODE = "version_code";
    public static final String REFERER = "referer";
    public static final String DOWNLOAD_TIMES = "download_times";
    public static final String CLICK_TIMES = "click_times";
}
