package com.daltaren.prettymagazine.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** A piece of an article's content: a run of text (type 0) or an image (type 1, url). */
public class ContentItem implements Parcelable {
	private static final Pattern IMAGE = Pattern.compile("\\s*<img\\s+src=\"([^\"]*)\"\\s*/?>\\s*");

	public int type;
	public String url;
	public String text;

	public ContentItem(int type, String url, String text) {
		this.type = type;
		this.url = url;
		this.text = text;
	}

	/** Splits content into items: each line that is only `<img src="URL"/>` is an image, every other run of lines is one text item. */
	public static ArrayList parse(String content) {
		ArrayList items = new ArrayList();
		StringBuilder text = new StringBuilder();
		String[] lines = content == null ? new String[0] : content.split("\n");
		for (int i = 0; i <= lines.length; i++) {
			Matcher m = i < lines.length ? IMAGE.matcher(lines[i]) : null;
			if (m != null && !m.matches()) {
				text.append(lines[i]).append('\n');
				continue;
			}
			if (text.toString().trim().length() > 0) {
				items.add(new ContentItem(0, null, text.toString().trim()));
			}
			text.setLength(0);
			if (m != null) {
				items.add(new ContentItem(1, m.group(1), null));
			}
		}
		return items;
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(type);
		dest.writeString(url);
		dest.writeString(text);
	}

	public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
		public Object createFromParcel(Parcel source) {
			return new ContentItem(source.readInt(), source.readString(), source.readString());
		}

		public Object[] newArray(int size) {
			return new ContentItem[size];
		}
	};
}
