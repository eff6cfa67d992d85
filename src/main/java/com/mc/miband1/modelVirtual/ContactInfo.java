/*
 * Holds a contact's name, phone, email and address as public strings that Gson and the export
 * layer both store under the short keys a to d. For Android parcels, writeToParcel writes the four
 * strings in field order, so any reader of such a parcel must take them back in that same order.
 */
package com.mc.miband1.modelVirtual;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import serialization.ExportKey;
import unnamed.ParcelCreator;

public class ContactInfo implements Parcelable {
    public static final Creator<ContactInfo> CREATOR = new ParcelCreator(30);
    @SerializedName("a")
    @ExportKey(name = "a")
    public String name;
    @SerializedName("b")
    @ExportKey(name = "b")
    public String phone;
    @SerializedName("c")
    @ExportKey(name = "c")
    public String email;
    @SerializedName("d")
    @ExportKey(name = "d")
    public String address;

    public ContactInfo() {
    }

    public ContactInfo(String name, String phone, String email, String address) {
        this.name = name;
        this.phone = phone;
        this.email = email;
        this.address = address;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.phone);
        dest.writeString(this.email);
        dest.writeString(this.address);
    }

    /**
     * Ignores its int argument and leaves all four fields null.
     */
    public ContactInfo(int i) {
    }
}
