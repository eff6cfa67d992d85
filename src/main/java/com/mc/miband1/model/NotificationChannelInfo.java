/*
 * Captures a notification channel's id, name and importance as plain fields under short Gson and
 * export keys, and can be parceled. fromNotificationChannel builds one from a platform
 * NotificationChannel, and equals matches entries by id alone.
 */
package com.mc.miband1.model;

import android.app.NotificationChannel;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import serialization.ExportKey;

public class NotificationChannelInfo implements Parcelable {

    @SerializedName("a")
    @ExportKey(name = "a")
    public String id;
    @SerializedName("b")
    @ExportKey(name = "b")
    public String name;
    @SerializedName("c")
    @ExportKey(name = "c")
    public int importance;

    public static NotificationChannelInfo fromNotificationChannel(NotificationChannel channel) {
        NotificationChannelInfo info = new NotificationChannelInfo();
        info.id = channel.getId();
        // The channel name is a CharSequence and is stored as a String.
        info.name = channel.getName().toString();
        info.importance = channel.getImportance();
        return info;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        NotificationChannelInfo that = (NotificationChannelInfo) o;

        // When this instance's id is null, it never equals any other instance, even one whose id
        // is also null.
        if (id == null) return false;

        return id.equals(that.id);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads in the same order. Changing one side alone would mix up
        // name and importance.
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeInt(this.importance);
    }

    public NotificationChannelInfo() {
    }

    /**
     * Sets only id, which is enough to compare against other entries through equals.
     */
    public NotificationChannelInfo(String id) {
        this.id = id;
    }

    public NotificationChannelInfo(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.importance = in.readInt();
    }

    public static final Parcelable.Creator<NotificationChannelInfo> CREATOR = new Parcelable.Creator<NotificationChannelInfo>() {
        @Override
        public NotificationChannelInfo createFromParcel(Parcel source) {
            return new NotificationChannelInfo(source);
        }

        @Override
        public NotificationChannelInfo[] newArray(int size) {
            return new NotificationChannelInfo[size];
        }
    };
}
