package com.mc.miband1.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A notification rule the user added for one app, on top of the app's main rule. An app can hold
 * several; each is tested on its own.
 */
public class CustomAppNotification extends NotificationRule {

    public static final Parcelable.Creator<CustomAppNotification> CREATOR = new Parcelable.Creator<CustomAppNotification>() {
        @Override
        public CustomAppNotification createFromParcel(Parcel in) {
            return new CustomAppNotification(in);
        }

        @Override
        public CustomAppNotification[] newArray(int size) {
            return new CustomAppNotification[size];
        }
    };

    public CustomAppNotification(String packageName) {
        super(packageName);
    }

    public CustomAppNotification(Parcel in) {
        super(in);
    }
}
