/*
 * Column names of notify_table, read and written by AdEntry.
 */
package com.melnefen.newad.core.a;

/** Columns of notify_table. */
public final class NotifyColumns {
    public static final String PACKAGE_NAME = "package_name";
    public static final String NOTIFY_COUNT = "notify_count";
}
