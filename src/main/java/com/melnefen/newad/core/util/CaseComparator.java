/*
 * Sorts CaseRecords for display by three keys in turn. An app counts as installed when the
 * PackageManager gives a launch intent for its package.
 */
package com.melnefen.newad.core.util;

import android.content.Context;
import android.content.pm.PackageManager;

import com.melnefen.newad.core.c.CaseRecord;

import java.util.Comparator;

/** Orders cases: apps not installed first, then by the service's order, then most points. */
public class CaseComparator implements Comparator<CaseRecord> {
	private final PackageManager pm;

	public CaseComparator(Context context) {
		pm = context.getPackageManager();
	}

	@Override
	public int compare(CaseRecord a, CaseRecord b) {
		// installed is 0 or 1, so an uninstalled a against an installed b gives -1 and a sorts
		// first.
		int r = installed(a) - installed(b);
		if (r == 0) r = a.order - b.order;
		return r != 0 ? r : b.points - a.points;
	}

	private int installed(CaseRecord c) {
		return c.packageName != null && pm.getLaunchIntentForPackage(c.packageName) != null ? 1 : 0;
	}
}
