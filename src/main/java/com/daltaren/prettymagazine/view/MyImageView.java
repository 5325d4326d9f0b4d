package com.daltaren.prettymagazine.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.axapp.biggestloser.R;

/** The loading image of a list thumbnail. */
public class MyImageView extends ImageView {
	public MyImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void showFailure() {
		setImageResource(R.drawable.failure);
	}
}
