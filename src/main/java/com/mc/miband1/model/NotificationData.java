/*
 * Carries a captured notification across Android components as a Parcelable. When built from
 * fields, it stamps its creation time from the system clock. The Parcel constructor and
 * writeToParcel must mirror each other, and CREATOR lets the framework rebuild instances from a
 * Parcel.
 */
package com.mc.miband1.model;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * One notification's text fields, and its picture when it has one; any of them may be null.
 */
public class NotificationData implements Parcelable {

    public String packageName;
    public String title;
    public String text;
    public String summaryText;
    public long time;
    public Bitmap picture;

    public NotificationData(String packageName, String title, String text, String summaryText) {
        this.packageName = packageName;
        this.title = title;
        this.text = text;
        this.summaryText = summaryText;
        // Milliseconds since the epoch at construction, not a time passed in by the caller; a copy
        // made from a Parcel keeps the sender's value.
        this.time = System.currentTimeMillis();
    }

    public String getPackageName() {
        return packageName;
    }

    public String getSummaryText() {
        return summaryText;
    }

    public String getText() {
        return text;
    }

    public long getTime() {
        return time;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public String toString() {
        // Delegates to Object, so the text is the class name and hash code rather than any field.
        return super.toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Field order must match the Parcel constructor; the picture is written last.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.packageName);
        dest.writeString(this.title);
        dest.writeString(this.text);
        dest.writeString(this.summaryText);
        dest.writeLong(this.time);
        dest.writeParcelable(this.picture, flags);
    }

    public NotificationData(Parcel in) {
        this.packageName = in.readString();
        this.title = in.readString();
        this.text = in.readString();
        this.summaryText = in.readString();
        this.time = in.readLong();
        // Bitmap's class loader is used to rebuild the picture; a null picture written by
        // writeToParcel reads back as null.
        this.picture = in.readParcelable(Bitmap.class.getClassLoader());
    }

    public static final Creator<NotificationData> CREATOR = new Creator<NotificationData>() {
        @Override
        public NotificationData createFromParcel(Parcel source) {
            return new NotificationData(source);
        }

        @Override
        public NotificationData[] newArray(int size) {
            return new NotificationData[size];
        }
    };
}
