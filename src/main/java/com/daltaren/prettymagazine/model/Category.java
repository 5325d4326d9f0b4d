/*
 * Lets categories travel through intents and bundles as parcels. writeToParcel and
 * createFromParcel must keep the same order, id then name, or the two fields swap on the reading
 * side.
 */
package com.daltaren.prettymagazine.model;

import android.os.Parcel;
import android.os.Parcelable;

/** A magazine category; id "-3" stands for all articles. */
public class Category implements Parcelable {
	public String id, name;

	public Category(String id, String name) {
		this.id = id;
		this.name = name;
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(id);
		dest.writeString(name);
	}

	public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
		public Object createFromParcel(Parcel source) {
			// Java evaluates arguments left to right, so the first readString becomes the id.
			return new Category(source.readString(), source.readString());
		}

		public Object[] newArray(int size) {
			return new Category[size];
		}
	};
}
