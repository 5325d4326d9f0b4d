package com.daltaren.prettymagazine;

import android.widget.ImageView;
import android.widget.TextView;

import com.daltaren.prettymagazine.model.BookmarkItem;

/** The views of a bookmark row and the bookmark it shows. */
class ViewHolder {
	BookmarkItem bookmark;
	TextView titleText;
	ImageView deleteImage;
}
