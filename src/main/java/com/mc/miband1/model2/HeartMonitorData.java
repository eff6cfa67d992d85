/*
 * Holds one heart-rate reading (time in milliseconds and a beats-per-minute value) as a database
 * record keyed on timestamp, with flags for sync, hiding, workout and activity origin.
 * Constructors build a reading from a raw value, an activity record, an entry or a list of
 * samples; only the raw-value and list forms pass the value through cleanHeartValue. getZone maps
 * a value to a zone number using thresholds from user preferences. Three serialised forms exist
 * (the full parcel, a compact container and a versioned sheet export), and each writer is paired
 * with a reader that must read in the same order.
 */
package com.mc.miband1.model2;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.format.DateUtils;

import com.mc.miband1.R;
import com.mc.miband1.model.UserPreferences;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;

import unnamed.BandSettings;
import unnamed.CommonHelper;
import unnamed.GSheetsRecord;
import unnamed.TextInfoProvider;
import unnamed.DatabaseInitializer;
import unnamed.DbIgnore;
import unnamed.DbPrimaryKey;
import unnamed.DbRecord;
import unnamed.HeartMonitorSample;
import unnamed.HeartRateEntry;
import unnamed.ParcelableFactory;
import unnamed.SyncItem;
import unnamed.TimeUtils;

@DbPrimaryKey(name = "timestamp")
public class HeartMonitorData implements DbRecord, Parcelable, HeartMonitorSample, SyncItem, GSheetsRecord, TextInfoProvider,
        Comparable<HeartMonitorData> {

    public static final int GSHEETS_VERSION1 = 1;

    public static final Creator<HeartMonitorData> CREATOR = new ParcelableFactory(13);

    /**
     * Transient and not persisted; skipRushId() returns it and it starts false.
     */
    @DbIgnore
    public transient boolean skipRushId = false;

    @DbIgnore
    private long _timestamp;
    private long timestamp;
    private int intensity;
    private long syncedGFit;
    private boolean hidden;
    private boolean isWorkout;
    private boolean isActivityValue;
    /**
     * Not stored in the database; set only by the list constructor or the setters, and carried
     * only by the full parcel.
     */
    @DbIgnore
    private transient int intensityMax;
    @DbIgnore
    private transient int intensityMin;

    /**
     * Keeps values from 7 to 249 and maps everything else to 0: 6 gives 0, 72 gives 72, 250 gives
     * 0.
     */
    public static int cleanHeartValue(int input) {
        int value = input > 6 && input < 250 ? input : 0;
        return value;
    }

    /**
     * When withDay is set and the reading falls on the same calendar day as now, a localized day
     * label replaces the date.
     */
    public String getDate(Context context, boolean withDay) {
        if (withDay && CommonHelper.isSameDay(timestamp, System.currentTimeMillis())) {
            return context.getString(R.string.current_day);
        }
        return DateUtils.formatDateTime(
                context, timestamp,
                DateUtils.FORMAT_SHOW_DATE
        );
    }

    public String getDateShort(Context context) {
        return DateUtils.formatDateTime(
                context, timestamp,
                DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_NO_YEAR | DateUtils.FORMAT_NUMERIC_DATE
        );
    }

    public String getDateTimeShort(Context context) {
        try {
            DateFormat timeFormat = CommonHelper.getTimeFormat(DateFormat.SHORT, context);
            return DateUtils.formatDateTime(
                    context, timestamp,
                    DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_NO_YEAR | DateUtils.FORMAT_NUMERIC_DATE
            ) + " " + timeFormat.format(timestamp);
        } catch (Exception ex) {
            return "";
        }
    }

    public String getTime(Context context) {
        try {
            Date date = new Date(timestamp);
            DateFormat timeFormat = CommonHelper.getTimeFormat(DateFormat.MEDIUM, context);
            return timeFormat.format(date);
        } catch (Exception ex) {
            return "";
        }
    }

    public String getTimeShort(Context context) {
        try {
            Date date = new Date(timestamp);
            DateFormat timeFormat = CommonHelper.getTimeFormat(DateFormat.SHORT, context);

            return timeFormat.format(date);
        } catch (Exception ex) {
            return "";
        }
    }

    public int getZone(BandSettings bandSettings) {
        return getZone(bandSettings, intensity);
    }

    /**
     * Casts bandSettings to UserPreferences, so any other implementation throws
     * ClassCastException. Thresholds are tried from heartZone1 downward and the first one the
     * value reaches decides, with lower values getting higher numbers: a value below heartZone2
     * but at least heartZone3 returns 2, and one below every threshold returns 6.
     */
    public static int getZone(BandSettings bandSettings, int intensity) {
        UserPreferences userPreferences = (UserPreferences) bandSettings;
        int zone;
        if (intensity >= userPreferences.getHeartZone1()) {
            zone = 1;
        } else if (intensity >= userPreferences.getHeartZone2()) {
            zone = 1;
        } else if (intensity >= userPreferences.getHeartZone3()) {
            zone = 2;
        } else if (intensity >= userPreferences.getHeartZone4()) {
            zone = 3;
        } else if (intensity >= userPreferences.getHeartZone5()) {
            zone = 4;
        } else if (intensity >= userPreferences.getHeartZone6()) {
            zone = 5;
        } else {
            zone = 6;
        }
        return zone;
    }

    /**
     * Copies every stored field of another reading into this one.
     */
    public void set(HeartMonitorData other) {
        this.timestamp = other.timestamp;
        this.intensity = other.intensity;
        this.syncedGFit = other.syncedGFit;
        this.hidden = other.hidden;
        this.isWorkout = other.isWorkout;
        this.isActivityValue = other.isActivityValue;
    }

    public boolean isSyncedGFit() {
        // Any nonzero stored value counts as synced.
        return syncedGFit != 0;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public int getIntensity() {
        return intensity;
    }

    public void setIntensity(int intensity) {
        this.intensity = intensity;
    }

    public void setSyncedGFit(long syncedGFit) {
        this.syncedGFit = syncedGFit;
    }

    public boolean isHidden() {
        return hidden;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    public boolean isWorkout() {
        return isWorkout;
    }

    public void setIsWorkout(boolean isWorkout) {
        this.isWorkout = isWorkout;
    }

    /**
     * getDateTime and getValue expose the reading through the HeartMonitorSample interface.
     */
    @Override
    public long getDateTime() {
        return getTimestamp();
    }

    @Override
    public double getValue() {
        return intensity;
    }

    public int getIntensityMax() {
        return intensityMax;
    }

    public void setIntensityMax(int intensityMax) {
        this.intensityMax = intensityMax;
    }

    public int getIntensityMin() {
        return intensityMin;
    }

    public void setIntensityMin(int intensityMin) {
        this.intensityMin = intensityMin;
    }

    public boolean isActivityValue() {
        return isActivityValue;
    }

    public void setIsActivityValue(boolean isActivityValue) {
        this.isActivityValue = isActivityValue;
    }

    @Override
    public int compareTo(HeartMonitorData another) {
        return Long.compare(timestamp, another.timestamp);
    }

    public HeartMonitorData() {
    }

    /**
     * Only this and the list constructor clean the value; the activity and entry constructors take
     * theirs as given.
     */
    public HeartMonitorData(long timestamp, int intensity) {
        this.timestamp = timestamp;
        this.intensity = cleanHeartValue(intensity);
    }

    public HeartMonitorData(ActivityData activityData) {
        this.timestamp = activityData.getTimestamp();
        this.intensity = activityData.getHeartValue();
    }

    public HeartMonitorData(HeartRateEntry entry) {
        this.timestamp = entry.timestamp;
        this.intensity = entry.heartRate;
    }

    /**
     * The first stat becomes the cleaned intensity, the second the maximum and the third the
     * minimum. An empty list gives intensity 0 and leaves maximum and minimum at 0.
     */
    public HeartMonitorData(long timestamp, ArrayList<Integer> hList) {
        this.timestamp = timestamp;
        if (hList.size() > 0) {
            int[] computedStats = CommonHelper.computeStats(hList);
            this.intensity = cleanHeartValue(computedStats[0]);
            this.intensityMax = computedStats[1];
            this.intensityMin = computedStats[2];
        } else {
            this.intensity = 0;
        }
    }

    @Override
    public void writeParcelContainer(Parcel dest) {
        dest.writeLong(timestamp);
        dest.writeInt(intensity);
    }

    /**
     * Restores only time and intensity; all flags come back false and syncedGFit as 0.
     */
    public HeartMonitorData readParcelContainer(Parcel in) {
        HeartMonitorData holder = new HeartMonitorData();
        holder.timestamp = in.readLong();
        holder.intensity = in.readInt();
        return holder;
    }

    /**
     * An unknown version returns an empty reading with time and intensity 0 and reads nothing past
     * the version number.
     */
    public HeartMonitorData readParcelContainerGSheets(Parcel in) {
        int magic = in.readInt();
        HeartMonitorData holder = new HeartMonitorData();
        if(magic == GSHEETS_VERSION1) {
            holder.timestamp = in.readLong();
            // time zone offset, not stored
            in.readInt();
            holder.intensity = in.readInt();
        }
        return holder;
    }

    @Override
    public void writeParcelContainerGSheets(Parcel out) {
        // The version goes first so the reader can check it before reading the rest.
        out.writeInt(GSHEETS_VERSION1);
        out.writeLong(timestamp);
        out.writeInt(DatabaseInitializer.getTimeZoneOffsetSeconds());
        out.writeInt(intensity);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order must match the Parcel constructor field by field; _timestamp and skipRushId are
     * not written.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(timestamp);
        dest.writeInt(intensity);
        dest.writeLong(syncedGFit);
        dest.writeByte((byte) (hidden ? 1 : 0));
        dest.writeByte((byte) (isWorkout ? 1 : 0));
        dest.writeByte((byte) (isActivityValue ? 1 : 0));
        dest.writeInt(intensityMax);
        dest.writeInt(intensityMin);
    }

    public HeartMonitorData(Parcel in) {
        timestamp = in.readLong();
        intensity = in.readInt();
        syncedGFit = in.readLong();
        hidden = in.readByte() != 0;
        isWorkout = in.readByte() != 0;
        isActivityValue = in.readByte() != 0;
        intensityMax = in.readInt();
        intensityMin = in.readInt();
    }

    @Override
    public String getId() {
        return String.valueOf(timestamp);
    }

    @Override
    public String getIdUpdate() {
        return String.valueOf(_timestamp);
    }

    @Override
    public void clearIdUpdate() {
        _timestamp = 0;
    }

    @Override
    public String toString() {
        return super.toString();
    }

    @Override
    public boolean skipRushId() {
        return skipRushId;
    }


    @Override
    public String getTextInfo(Context context) {
        StringBuilder finalInfo = new StringBuilder(
                CommonHelper.formatDateTimeLocale(context, timestamp)
        ).append("\n");
        return TimeUtils.appendWithString(intensity, R.string.heart_bpm, context, " ", finalInfo);
    }
}
