package com.galravo.cm.Data;

import android.os.Parcel;
import android.os.Parcelable;

class RecipientCreator implements Parcelable.Creator<Recipient> {
	@Override
	public Recipient createFromParcel(Parcel source) {
		return new Recipient(source, (byte) 0);
	}

	@Override
	public Recipient[] newArray(int size) {
		return new Recipient[size];
	}
}
