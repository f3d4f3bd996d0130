/*
 * Holds a message recipient's name, digits-only phone number and optional photo, and carries it
 * between Android components as a Parcelable. RECIPIENT_CREATOR rebuilds it through the
 * package-level parcel constructor, which reads fields in the order writeToParcel wrote them.
 */
package com.galravo.cm.Data;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

public class Recipient implements Parcelable 
{
	public static final Parcelable.Creator<Recipient> CREATOR = new RecipientCreator();

	private String name = "";
	private String phoneNumber = "";
	private Bitmap photo = null;
	
	public final String getName() {
		// Null fields are returned as "", so callers never get null.
		return name == null ? "" : name;
	}

	public final String getPhoneNumber() {
		return phoneNumber == null ? "" : phoneNumber;
	}

	public final Bitmap getPhoto() {
		return photo;
	}

	public Recipient(String name, String phoneNumber, Bitmap photo) {
		this.name = name;
		// Every non-digit is removed, e.g. "+1 (555) 010-2030" becomes "15550102030".
		this.phoneNumber = phoneNumber != null ? phoneNumber.replaceAll("[\\D]", "") : null;
		this.photo = photo;
	}
	
	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel parcel, int flags)
	{
		parcel.writeString(name);
		parcel.writeString(phoneNumber);
		parcel.writeParcelable(photo, flags);
	}

	// Package-level access to the parcel constructor for the creator
	Recipient(Parcel parcel, byte unused) {
		this(parcel);
	}

	private Recipient(Parcel parcel) {
		// Fields must be read in the same order writeToParcel wrote them, or values land in the
		// wrong fields.
		name = parcel.readString();
		phoneNumber = parcel.readString();
		photo = parcel.readParcelable(null);
	}
}
