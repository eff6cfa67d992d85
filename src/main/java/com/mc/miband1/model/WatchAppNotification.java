package com.mc.miband1.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A notification rule kept for one watch (UserPreferences.getWatchApps, by the watch's key): the
 * SMS receiver checks these before the general SMS rule.
 */
public class WatchAppNotification extends NotificationRule {

    public static final Parcelable.Creator<WatchAppNotification> CREATOR = new Parcelable.Creator<WatchAppNotification>() {
        @Override
        public WatchAppNotification createFromParcel(Parcel in) {
            return new WatchAppNotification(in);
        }

        @Override
        public WatchAppNotification[] newArray(int size) {
            return new WatchAppNotification[size];
        }
    };

    public WatchAppNotification(String packageName) {
        super(packageName);
    }

    public WatchAppNotification(Parcel in) {
        super(in);
    }
}
