package com.mc.miband1.model2;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.DbIgnore;
import unnamed.DbPrimaryKey;
import unnamed.DbRecord;
import unnamed.ParcelCreator;

/**
 * One log line of the notification statistics: the app that notified and the battery level at
 * that moment, keyed by the time it was added.
 */
@DbPrimaryKey(name = "added")
public class StatLogs implements DbRecord, Parcelable {

    public static final Parcelable.Creator<StatLogs> CREATOR = new ParcelCreator(21);

    private long added;
    private String appName;
    private int batteryLevel;

    /**
     * Not stored in the table; it travels through the parcel and is returned by getIdUpdate.
     */
    @DbIgnore
    private long _added;

    public StatLogs() {
    }

    public StatLogs(String appName, int batteryLevel) {
        this.added = System.currentTimeMillis();
        this.appName = appName;
        this.batteryLevel = batteryLevel;
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    public StatLogs(Parcel parcel) {
        _added = parcel.readLong();
        added = parcel.readLong();
        appName = parcel.readString();
        batteryLevel = parcel.readInt();
    }

    public long getAdded() {
        return added;
    }

    /**
     * Copies the stored fields but leaves _added untouched.
     */
    public void set(StatLogs other) {
        added = other.added;
        appName = other.appName;
        batteryLevel = other.batteryLevel;
    }

    @Override
    public String getId() {
        return String.valueOf(added);
    }

    @Override
    public String getIdUpdate() {
        return _added == 0 ? null : String.valueOf(_added);
    }

    @Override
    public void clearIdUpdate() {
        _added = 0;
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
        out.writeLong(_added);
        out.writeLong(added);
        out.writeString(appName);
        out.writeInt(batteryLevel);
    }
}
