/*
 * Holds a user-facing message, the time it was added and whether it was dismissed, and can be
 * parceled.
 */
package com.mc.miband1.model;

import android.os.Parcel;
import android.os.Parcelable;

public class MessageUser implements Parcelable {

    public String message;
    public long added;
    public boolean dismissed;

    public MessageUser(String message) {
        this.message = message;
        // Stamped with the current epoch milliseconds at creation. The Parcel constructor restores
        // the parceled value instead.
        this.added = System.currentTimeMillis();
        this.dismissed = false;
    }

    public String getMessage() {
        // Null becomes an empty string, which is stored back.
        if (message == null) message = "";
        return message;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.message);
        dest.writeLong(this.added);
        // Written as message, time, then dismissed byte, the order the Parcel constructor reads
        // them.
        dest.writeByte(this.dismissed ? (byte) 1 : (byte) 0);
    }

    public MessageUser(Parcel in) {
        this.message = in.readString();
        this.added = in.readLong();
        this.dismissed = in.readByte() != 0;
    }

    public static final Parcelable.Creator<MessageUser> CREATOR = new Parcelable.Creator<MessageUser>() {
        @Override
        public MessageUser createFromParcel(Parcel source) {
            return new MessageUser(source);
        }

        @Override
        public MessageUser[] newArray(int size) {
            return new MessageUser[size];
        }
    };
}
