/*
 * Column names of shortcut_table, read and written by AdItem; AUTO_DOWNLOAD holds 0 or 1, since
 * AdItem writes its boolean that way.
 */
package com.melnefen.newad.core.a;

/** Columns of shortcut_table. */
public final class ShortcutColumns {
    public static final String PACKAGE_NAME = "package_name";
    public static final String TARGET_PACKAGE = "target_package";
    public static final String NAME = "name";
    public static final String URL = "url";
    public static final String VERSION_CODE = "version_code";
    public static final String AUTO_DOWNLOAD = "auto_download";
    public static final String SHORTCUT_ID = "shortcut_id";
}
