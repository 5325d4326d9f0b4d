/*
 * Dismiss listener that forwards each dismissal to the wrapped listener, and does nothing when
 * that listener is null.
 */
package com.melnefen.newad.core;

import android.content.DialogInterface;

class ChainedDismissListener implements DialogInterface.OnDismissListener {

	private final DialogInterface.OnDismissListener listener;

	ChainedDismissListener(DialogInterface.OnDismissListener listener) {
		this.listener = listener;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		if (listener != null) {
			listener.onDismiss(dialog);
		}
	}

}
