package com.daltaren.prettymagazine.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;

/** A scrolling page whose images can be dropped when it goes out of reach. */
public class ReleasableView extends ScrollView {
	public ReleasableView(Context context) {
		super(context);
	}

	public void release() {
		release(this);
	}

	private static void release(View view) {
		if (view instanceof ImageView) {
			((ImageView) view).setImageDrawable(null);
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				release(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
