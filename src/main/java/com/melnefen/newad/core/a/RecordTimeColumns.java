package com.melnefen.newad.core.a;

/** Columns of record_table. */
public final class RecordTimeColumns {
    public static final String TIME = "time";
}
