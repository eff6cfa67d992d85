/*
 * Holds a characteristic UUID and payload bytes as a band action that can be passed through an
 * Android Parcel. The base execute and afterExecute do nothing, and most subclasses only hand a
 * fixed UUID and payload to the constructor.
 */
package com.mc.miband1.bluetooth.action;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import h7.BandAction;

import java.util.Arrays;
import java.util.UUID;

public class WriteAction implements BandAction, Parcelable {
    public final UUID uuid;
    public final byte[] data;

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The order must match the Parcel constructor: UUID first, then bytes.
        parcel.writeSerializable(this.uuid);
        parcel.writeByteArray(this.data);
    }

    public WriteAction() {
        this.uuid = null;
        this.data = null;
    }

    public WriteAction(UUID uuid, byte[] data) {
        this.uuid = uuid;
        // Copies the array so later changes by the caller do not alter the payload; a null array
        // throws NullPointerException here.
        this.data = data.clone();
    }

    public WriteAction(Parcel in) {
        this.uuid = (UUID) in.readSerializable();
        this.data = in.createByteArray();
    }

    @Override
    public void execute(Context context) {
    }

    @Override
    public void afterExecute() {
    }

    /**
     * Always rebuilds a plain WriteAction, so subclass fields such as keyIndex are not restored
     * this way.
     */
    public static final Creator<WriteAction> CREATOR = new Creator<WriteAction>() {
        @Override
        public WriteAction createFromParcel(Parcel in) {
            return new WriteAction(in);
        }

        @Override
        public WriteAction[] newArray(int size) {
            return new WriteAction[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public UUID getUuid() {
        return uuid;
    }

    public byte[] getData() {
        return data;
    }

    @Override
    public String toString() {
        return "" + uuid + "" + Arrays.toString(data);
    }
}
