/*
 * Holds one named row of notification counters for a period: callers raise the totals and uniques
 * through the inc methods, while each per-app count is read from the data provider by app name,
 * raised and sent back. _statName carries an update id alongside the key: it travels only through
 * the parcel, getIdUpdate returns it and clearIdUpdate sets it to null. The parcel constructor and
 * writeToParcel must list the fields in the same order.
 */
package com.mc.miband1.model2;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.mc.miband1.helper.db.ContentProviderDB;

import unnamed.DbIgnore;
import unnamed.DbPrimaryKey;
import unnamed.DbRecord;
import unnamed.ParcelCreator;
import unnamed.QueryBuilder2;

/**
 * Notification counters over a period, one row per name (all, last, current, user). Totals count
 * every notification; uniques leave out the repeated ones. The per-app counters live in
 * AppStatistics.
 */
@DbPrimaryKey(name = "statName")
public class Statistics implements DbRecord, Parcelable {

    /**
     * The number handed to ParcelCreator selects which record class it builds; every model here
     * passes its own.
     */
    public static final Parcelable.Creator<Statistics> CREATOR = new ParcelCreator(22);

    private String statName;
    private long periodStart;
    private long periodEnd;
    private int totalNotifications;
    private int uniqueNotifications;
    private int totalVibrations;
    private int uniqueVibrations;
    private int totalFlashes;
    private int uniqueFlashes;

    /**
     * Not stored in the table; it travels through the parcel and is returned by getIdUpdate.
     */
    @DbIgnore
    private String _statName;

    public Statistics() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    public Statistics(Parcel parcel) {
        // _statName comes first, then the stored fields; changing the order on one side only
        // shifts every later read onto the wrong field.
        _statName = parcel.readString();
        statName = parcel.readString();
        periodStart = parcel.readLong();
        periodEnd = parcel.readLong();
        totalNotifications = parcel.readInt();
        uniqueNotifications = parcel.readInt();
        totalVibrations = parcel.readInt();
        uniqueVibrations = parcel.readInt();
        totalFlashes = parcel.readInt();
        uniqueFlashes = parcel.readInt();
    }

    public String getStatName() {
        return statName;
    }

    public void setStatName(String statName) {
        this.statName = statName;
    }

    public void setPeriodStart(long periodStart) {
        this.periodStart = periodStart;
    }

    public void setPeriodEnd(long periodEnd) {
        this.periodEnd = periodEnd;
    }

    public int getTotalNotifications() {
        return totalNotifications;
    }

    public int getTotalVibrations() {
        return totalVibrations;
    }

    public int getTotalFlashes() {
        return totalFlashes;
    }

    /**
     * Each inc method adds count as given with no bound, so a negative count lowers the counter
     * and a sum past Integer.MAX_VALUE wraps to negative.
     */
    public void incTotalNotifications(int count) {
        totalNotifications += count;
    }

    public void incUniqueNotifications(int count) {
        uniqueNotifications += count;
    }

    public void incTotalVibrations(int count) {
        totalVibrations += count;
    }

    public void incUniqueVibrations(int count) {
        uniqueVibrations += count;
    }

    public void incTotalFlashes(int count) {
        totalFlashes += count;
    }

    public void incUniqueFlashes(int count) {
        uniqueFlashes += count;
    }

    /**
     * Counts one more notification, repeated ones included, for the app.
     */
    public void incAppNotificationTotalCounter(Context context, String appName) {
        // Each call reads the app's row, raises the counter in memory and sends the whole record
        // back, so these calls hit the data provider twice.
        AppStatistics appStatistics = loadAppStatistics(context, appName);
        appStatistics.incNotificationTotalCounter();
        // The same provider call and id that Workout.save uses to store a record.
        ContentProviderDB.call(context, "34a857d4-97b5-4002-b6d3-57b0f6f3b38b", ContentProviderDB.toBundle(appStatistics));
    }

    /**
     * Counts one more unique notification for the app.
     */
    public void incAppNotificationCounter(Context context, String appName) {
        AppStatistics appStatistics = loadAppStatistics(context, appName);
        appStatistics.incNotificationCounter();
        ContentProviderDB.call(context, "34a857d4-97b5-4002-b6d3-57b0f6f3b38b", ContentProviderDB.toBundle(appStatistics));
    }

    /**
     * The stored counters of the app, or new ones when the app has none yet.
     */
    private static AppStatistics loadAppStatistics(Context context, String appName) {
        // Matches the app by its name column; a null or unknown appName finds nothing and falls
        // through to a new record.
        QueryBuilder2 query = new QueryBuilder2();
        query.whereStringEquals("name", appName);
        // readObject yields null when the call returns no record, which is what selects the fresh
        // AppStatistics below.
        AppStatistics appStatistics = (AppStatistics) ContentProviderDB.readObject(ContentProviderDB.call(context, "a6f5c876-7666-43d9-946b-59591bdeafde", ContentProviderDB.queryBundle(query)), AppStatistics.class);
        return appStatistics != null ? appStatistics : new AppStatistics(appName);
    }

    /**
     * Copies the stored fields but leaves _statName untouched.
     */
    public void set(Context context, Statistics other) {
        // Copies every stored field, statName included, so the row takes other's key as well as
        // its counts.
        statName = other.statName;
        periodStart = other.periodStart;
        periodEnd = other.periodEnd;
        totalNotifications = other.totalNotifications;
        uniqueNotifications = other.uniqueNotifications;
        totalVibrations = other.totalVibrations;
        uniqueVibrations = other.uniqueVibrations;
        totalFlashes = other.totalFlashes;
        uniqueFlashes = other.uniqueFlashes;
    }

    @Override
    public String getId() {
        return statName;
    }

    @Override
    public String getIdUpdate() {
        // Null unless a parcel set it, unlike getId, which always returns statName.
        return _statName;
    }

    @Override
    public void clearIdUpdate() {
        _statName = null;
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
        out.writeString(_statName);
        out.writeString(statName);
        out.writeLong(periodStart);
        out.writeLong(periodEnd);
        out.writeInt(totalNotifications);
        out.writeInt(uniqueNotifications);
        out.writeInt(totalVibrations);
        out.writeInt(uniqueVibrations);
        out.writeInt(totalFlashes);
        out.writeInt(uniqueFlashes);
    }
}
