/*
 * Column names of point_table: a package name with a time.
 */
package com.melnefen.newad.core.a;

/** Columns of point_table. */
public final class PointColumns {
    public static final String PACKAGE_NAME = "package_name";
    public static final String TIME = "time";
}
