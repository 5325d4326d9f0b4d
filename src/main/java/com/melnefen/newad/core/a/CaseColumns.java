package com.melnefen.newad.core.a;

/** Columns of case_table (type_table reuses TYPE_ID and NAME). */
public final class CaseColumns {
    public static final String CASE_ID = "case_id";
    public static final String TYPE_ID = "type_id";
    public static final String PACKAGE_NAME = "package_name";
    public static final String NAME = "name";
    public static final String VERSION_CODE = "version_code";
    public static final String MIN_SDK = "min_sdk";
    public static final String POINTS = "points";
    public static final String ICON = "icon";
    public static final String URL = "url";
    public static final String DESCRIPTION = "description";
    public static final String ORDER = "sort_order";
}
