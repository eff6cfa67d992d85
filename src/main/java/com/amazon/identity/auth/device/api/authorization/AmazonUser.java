/*
 * Wraps a map of string keys and values so it can be passed through a Parcel. writeToParcel writes
 * the entry count, then each key and value as strings, and the Parcel constructor, reached through
 * CREATOR, reads them back in that same order, so the two must change together. equals and
 * hashCode depend only on the map, so two users with equal maps are equal and hash alike.
 */
package com.amazon.identity.auth.device.api.authorization;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class AmazonUser implements Parcelable {
    public static final Parcelable.Creator<AmazonUser> CREATOR = new Parcelable.Creator<AmazonUser>() {
        public final AmazonUser createFromParcel(Parcel parcel) {
            return new AmazonUser(parcel);
        }

        public final AmazonUser[] newArray(int size) {
            return new AmazonUser[size];
        }
    };

    public final HashMap userInfo;

    public final int describeContents() {
        return 0;
    }

    public AmazonUser(HashMap hashMap) {
        this.userInfo = hashMap;
    }

    public AmazonUser(Parcel parcel) {
        this.userInfo = new HashMap();
        int count = parcel.readInt();
        for (int i = 0; i < count; i++) {
            this.userInfo.put(parcel.readString(), parcel.readString());
        }
    }

    public final void writeToParcel(Parcel parcel, int flags) {
        HashMap userInfo = this.userInfo;
        parcel.writeInt(userInfo.size());
        Iterator iterator = userInfo.entrySet().iterator();
        while (true) {
            if (iterator.hasNext()) {
                // Keys and values are cast to String, so the map must hold only strings; a map
                // {a=b} is written as 1, a, b.
                Map.Entry entry = (Map.Entry) iterator.next();
                parcel.writeString((String) entry.getKey());
                parcel.writeString((String) entry.getValue());
            } else {
                return;
            }
        }
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        boolean bothNull = false;
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        AmazonUser other = (AmazonUser) obj;
        Map userInfo = this.userInfo;
        HashMap otherUserInfo = other.userInfo;
        // A null map equals only another null map, and hashCode counts it as 0, giving 31.
        if (userInfo == null) {
            if (otherUserInfo == null) {
                bothNull = true;
            }
            return bothNull;
        }
        return userInfo.equals(otherUserInfo);
    }

    public final int hashCode() {
        int userInfoHash;
        Map userInfo = this.userInfo;
        if (userInfo == null) {
            userInfoHash = 0;
        } else {
            userInfoHash = userInfo.hashCode();
        }
        return 31 + userInfoHash;
    }

    public final String toString() {
        return String.format("%s={userInfo=%s}", super.toString(), this.userInfo);
    }
}
