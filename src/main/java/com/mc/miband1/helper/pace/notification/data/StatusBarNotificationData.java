/*
 * Parcelable snapshot of a status bar notification: its identity fields, a display text, raw icon
 * bytes, the ongoing flag, a user key and an embedded NotificationData. When read from a Parcel,
 * the constructor rebuilds the embedded NotificationData's key from the identity fields, copies
 * ongoing into it and marks it as not local, so the receiver treats it as a remote notification.
 */
package com.mc.miband1.helper.pace.notification.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.mc.miband1.helper.pace.transport.SafeParcelable;

import constants.DataTypes;

import parceling.ParcelHelper;
import parceling.TypedData;

public class StatusBarNotificationData implements SafeParcelable, Parcelable, TypedData {
    public static final String TAG = StatusBarNotificationData.class.getSimpleName();
    public static final Parcelable.Creator<StatusBarNotificationData> CREATOR = new Parcelable.Creator<StatusBarNotificationData>() {
        public StatusBarNotificationData createFromParcel(Parcel parcel) {
            return new StatusBarNotificationData(parcel);
        }

        public StatusBarNotificationData[] newArray(int size) {
            return new StatusBarNotificationData[size];
        }
    };
    public String packageName;
    public int id;
    public String tag;
    public String groupKey;
    public String key;
    public NotificationData notificationData;
    public String text;
    public byte[] iconBytes;
    public boolean ongoing;
    public String userKey;

    public StatusBarNotificationData(String key, String text, byte[] iconBytes, int id, boolean ongoing, String groupKey, NotificationData notificationData, String packageName, String tag, String userKey) {
        this.key = key;
        this.text = text;
        this.iconBytes = iconBytes;
        this.id = id;
        this.ongoing = ongoing;
        this.groupKey = groupKey;
        this.notificationData = notificationData;
        this.packageName = packageName;
        this.tag = tag;
        this.userKey = userKey;
    }

    @Override
    public String getDataType() {
        return DataTypes.STATUS_BAR_NOTIFICATION;
    }

    public int describeContents() {
        return 0;
    }
    public String toString() {
        return super.toString();
    }
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.packageName);
        parcel.writeInt(this.id);
        parcel.writeString(this.tag);
        parcel.writeString(this.groupKey);
        parcel.writeString(this.key);
        ParcelHelper.writeTypedParcelable(parcel, this.notificationData, this.notificationData);
        parcel.writeString(this.text);
        parcel.writeByteArray(this.iconBytes);
        // ongoing travels as an int, 1 for true and 0 for false, read back with readInt() != 0.
        parcel.writeInt(this.ongoing ? 1 : 0);
        parcel.writeString(this.userKey);
    }
    public StatusBarNotificationData() {
    }
    public StatusBarNotificationData(Parcel parcel) {
        this.packageName = parcel.readString();
        this.id = parcel.readInt();
        this.tag = parcel.readString();
        this.groupKey = parcel.readString();
        this.key = parcel.readString();
        this.notificationData = (NotificationData) parcel.readParcelable(NotificationData.class.getClassLoader());
        this.text = parcel.readString();
        this.iconBytes = parcel.createByteArray();
        // The ongoing value from this record overrides whatever the embedded NotificationData
        // carried.
        this.ongoing = parcel.readInt() != 0;
        NotificationData notificationData = this.notificationData;
        if (notificationData != null) {
            notificationData.ongoing = this.ongoing;
        }
        this.userKey = parcel.readString();
        // The key is rebuilt from this record's own identity fields, and an empty tag becomes null
        // through create. isLocal is forced false, so writing this copy out again sends a null
        // Notification.
        NotificationData notificationData2 = this.notificationData;
        if (notificationData2 != null) {
            notificationData2.key = NotificationKeyData.create(this.packageName, this.id, this.key, this.tag, this.groupKey);
            this.notificationData.isLocal = false;
        }
    }
}
