/*
 * Holds one app's notification counts as a table row keyed by name, and can also pass through a
 * parcel. getId returns the stored name, while getIdUpdate returns _name, which the table skips,
 * only the parcel carries, and clearIdUpdate sets to null. set copies another record's name and
 * counters but never _name. The parcel constructor and writeToParcel must keep the same field
 * order.
 */
package com.mc.miband1.model2;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.DbIgnore;
import unnamed.DbPrimaryKey;
import unnamed.DbRecord;
import unnamed.DbTable;

/**
 * Notification counts of one app, keyed by its name.
 */
@DbPrimaryKey(name = "name")
@DbTable(name = "AppStatistics")
public class AppStatistics implements DbRecord, Parcelable {

    public static final Parcelable.Creator<AppStatistics> CREATOR = new Parcelable.Creator<AppStatistics>() {
        @Override
        public AppStatistics createFromParcel(Parcel parcel) {
            return new AppStatistics(parcel);
        }

        @Override
        public AppStatistics[] newArray(int size) {
            return new AppStatistics[size];
        }
    };

    private String name;
    /**
     * The two counters are raised separately by their own inc methods, and only the total one has
     * a getter here.
     */
    private int notificationTotalCounter;
    private int notificationCounter;

    /**
     * Not stored in the table; it travels through the parcel and is returned by getIdUpdate.
     */
    @DbIgnore
    private String _name;

    public AppStatistics() {
    }

    public AppStatistics(String name) {
        this.name = name;
    }

    /**
     * Reads the fields in the order writeToParcel writes them: _name, name, notificationTotalCounter,
     * notificationCounter.
     */
    public AppStatistics(Parcel parcel) {
        _name = parcel.readString();
        name = parcel.readString();
        notificationTotalCounter = parcel.readInt();
        notificationCounter = parcel.readInt();
    }

    /**
     * A plain int with no cap: incrementing past Integer.MAX_VALUE wraps to a negative count.
     */
    public void incNotificationTotalCounter() {
        notificationTotalCounter++;
    }

    public void incNotificationCounter() {
        notificationCounter++;
    }

    public int getNotificationTotalCounter() {
        return notificationTotalCounter;
    }

    /**
     * Copies the stored fields but leaves _name untouched.
     */
    public void set(AppStatistics other) {
        name = other.name;
        notificationTotalCounter = other.notificationTotalCounter;
        notificationCounter = other.notificationCounter;
    }

    @Override
    public String getId() {
        return name;
    }

    @Override
    public String getIdUpdate() {
        return _name;
    }

    @Override
    public void clearIdUpdate() {
        // From here getIdUpdate returns null until a record is read from a parcel again; set
        // cannot restore it.
        _name = null;
    }

    @Override
    public boolean skipRushId() {
        return false;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // _name is written first because the parcel constructor reads it first.
        out.writeString(_name);
        out.writeString(name);
        out.writeInt(notificationTotalCounter);
        out.writeInt(notificationCounter);
    }
}
