/*
 * Serves as both listeners of the dialog built by DataHelper.confirmDownload. Because onStart runs
 * on dismiss, it runs after a yes, a no or a cancel alike.
 */
package com.melnefen.newad.core.util;

import android.content.Context;
import android.content.DialogInterface;

import com.melnefen.newad.core.c.AdItem;

/** The download question's answers: yes starts the download; onStart runs once the dialog closes. */
class DownloadConfirmListener implements DialogInterface.OnClickListener, DialogInterface.OnDismissListener {
	private final Context context;
	private final AdItem item;
	private final Runnable onStart;

	DownloadConfirmListener(Context context, AdItem item, Runnable onStart) {
		this.context = context;
		this.item = item;
		this.onStart = onStart;
	}

	/**
	 * Set only as the positive button's listener, so which is not checked; the download is also
	 * reported to the ad service.
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
		DataHelper.startDownload(context, item, true);
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		if (onStart != null) {
			onStart.run();
		}
	}
}
