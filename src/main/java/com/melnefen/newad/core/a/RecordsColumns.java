package com.melnefen.newad.core.a;

/** Columns of records_table. */
public final class RecordsColumns {
    public static final String RECORD = "record";
}
