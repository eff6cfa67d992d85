/*
 * Identifies a posted notification by package name, id, tag, key and group key, and carries that
 * identity across a Parcel; NotificationData uses its packageName to resolve icons. writeToParcel
 * and the Parcel constructor share the order packageName, id, key, tag, groupKey.
 */
package com.mc.miband1.helper.pace.notification.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class NotificationKeyData implements Parcelable {
    public static final Parcelable.Creator<NotificationKeyData> CREATOR = new Parcelable.Creator<NotificationKeyData>() {
        public NotificationKeyData createFromParcel(Parcel parcel) {
            return new NotificationKeyData(parcel);
        }

        public NotificationKeyData[] newArray(int size) {
            return new NotificationKeyData[size];
        }
    };
    public int id;
    public String tag;
    public String groupKey;
    public String packageName;
    public String key;

    /**
     * The arguments come in the order id, tag, packageName, key, groupKey, unlike create; swapping
     * the String arguments still compiles.
     */
    public NotificationKeyData(int id, String tag, String packageName, String key, String groupKey) {
        this.id = id;
        this.tag = tag;
        this.packageName = packageName;
        this.key = key;
        this.groupKey = groupKey;
    }

    /**
     * Takes packageName first and leaves tag null when the given tag is null or empty, so an empty
     * string never reaches the field. Example: create("pkg", 3, "k", "", null) gives tag null.
     */
    public static NotificationKeyData create(String packageName, int id, String key, String tag, String groupKey) {
        NotificationKeyData notificationKeyData = new NotificationKeyData();
        notificationKeyData.packageName = packageName;
        notificationKeyData.id = id;
        notificationKeyData.key = key;
        if (!TextUtils.isEmpty(tag)) {
            notificationKeyData.tag = tag;
        }
        notificationKeyData.groupKey = groupKey;
        return notificationKeyData;
    }

    public String getTag() {
        return this.tag;
    }

    public String getPackageName() {
        return this.packageName;
    }

    public int describeContents() {
        return 0;
    }

    public String toString() {
        return super.toString();
    }

    /**
     * This order must match the Parcel constructor below.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.packageName);
        parcel.writeInt(this.id);
        parcel.writeString(this.key);
        parcel.writeString(this.tag);
        parcel.writeString(this.groupKey);
    }

    public NotificationKeyData() {
    }

    public NotificationKeyData(Parcel parcel) {
        this.packageName = parcel.readString();
        this.id = parcel.readInt();
        this.key = parcel.readString();
        this.tag = parcel.readString();
        this.groupKey = parcel.readString();
    }
}
