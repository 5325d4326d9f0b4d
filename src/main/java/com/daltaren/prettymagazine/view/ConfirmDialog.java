package com.daltaren.prettymagazine.view;

import android.app.AlertDialog;
import android.content.Context;

/** The app's confirm dialog builder. */
public class ConfirmDialog extends AlertDialog.Builder {
	public ConfirmDialog(Context context) {
		super(context);
	}
}
