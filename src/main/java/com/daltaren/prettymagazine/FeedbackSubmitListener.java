/*
 * When the feedback dialog's button is clicked, the text typed into its EditText goes to
 * PreferenceActivity.sendFeedback.
 */
package com.daltaren.prettymagazine;

import android.content.DialogInterface;
import android.widget.EditText;

/** OK in the feedback dialog sends the typed text. */
class FeedbackSubmitListener implements DialogInterface.OnClickListener {
	final PreferenceActivity activity;
	private final EditText editText;

	FeedbackSubmitListener(PreferenceActivity activity, EditText editText) {
		this.activity = activity;
		this.editText = editText;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The text is read at click time, and `which` is ignored, so any button wired to this
		// listener sends.
		activity.sendFeedback(editText.getText().toString());
	}
}
