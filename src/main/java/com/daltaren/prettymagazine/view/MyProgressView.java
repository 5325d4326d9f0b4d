package com.daltaren.prettymagazine.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/** The progress of a list thumbnail. */
public class MyProgressView extends ProgressBar {
	public MyProgressView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void reset() {
		setProgress(0);
	}
}
