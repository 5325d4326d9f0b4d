package com.melnefen.newad.core.c;

import android.database.Cursor;

import com.melnefen.newad.core.a.CaseColumns;

/** A row of type_table: a case type and its name. */
public class TypeRecord {
	public int typeId;
	public String name;

	public TypeRecord(Cursor c) {
		typeId = CaseRecord.number(c, CaseColumns.TYPE_ID);
		name = CaseRecord.text(c, CaseColumns.NAME);
	}
}
