package com.mc.miband1.model2;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.format.DateUtils;

import java.util.Calendar;

import unnamed.DbIgnore;
import unnamed.DbPrimaryKey;
import unnamed.DbRecord;

/**
 * One minute of activity as the band records it: a category (the band's activity kind or sleep
 * stage), the movement intensity, the steps, the heart rate and four more bytes (retain and the
 * sleep probabilities for posture, deep and rem). Keyed by timestamp.
 */
@DbPrimaryKey(name = "timestamp")
public class ActivityData implements DbRecord, Parcelable, Comparable<ActivityData> {

    /**
     * The band writes 255 (0xFF) for a minute without a heart reading.
     */
    public static final int HEART_NONE = 255;

    public static final Parcelable.Creator<ActivityData> CREATOR = new Parcelable.Creator<ActivityData>() {
        @Override
        public ActivityData createFromParcel(Parcel in) {
            return new ActivityData(in);
        }

        @Override
        public ActivityData[] newArray(int size) {
            return new ActivityData[size];
        }
    };

    @DbIgnore
    private long _timestamp;
    private long timestamp;
    private int category;
    private int intensity;
    private int steps;
    private int heartValue;
    private int retain;
    private int sleepProbPosture;
    private int sleepProbDeep;
    private int sleepProbRem;

    public ActivityData() {
    }

    /**
     * A full 8-byte record: category, intensity, steps, heart, then retain, posture, deep and rem
     * probabilities.
     */
    public ActivityData(long timestamp, short intensity, short steps, byte category, short heartValue,
                        short retain, short sleepProbPosture, short sleepProbDeep, short sleepProbRem) {
        this.timestamp = timestamp;
        this.intensity = intensity;
        this.steps = steps;
        this.category = category;
        this.heartValue = heartValue;
        this.retain = retain;
        this.sleepProbPosture = sleepProbPosture;
        this.sleepProbDeep = sleepProbDeep;
        this.sleepProbRem = sleepProbRem;
    }

    /**
     * A minute from a sample without steps: heart, intensity, category and one extra byte that is
     * kept as retain.
     */
    public ActivityData(long timestamp, short heartValue, short intensity, byte category, short retain) {
        this.timestamp = timestamp;
        this.heartValue = heartValue;
        this.intensity = intensity;
        this.category = category;
        this.retain = retain;
    }

    public ActivityData(Parcel in) {
        _timestamp = in.readLong();
        timestamp = in.readLong();
        category = in.readInt();
        intensity = in.readInt();
        steps = in.readInt();
        heartValue = in.readInt();
        retain = in.readInt();
        sleepProbPosture = in.readInt();
        sleepProbDeep = in.readInt();
        sleepProbRem = in.readInt();
    }

    /**
     * An empty minute: no movement, no steps and no heart reading.
     */
    public static ActivityData buildEmpty(long timestamp) {
        ActivityData data = new ActivityData();
        data.timestamp = timestamp;
        data.heartValue = HEART_NONE;
        return data;
    }

    public long getTimestamp() {
        return timestamp;
    }

    /**
     * The timestamp cut to the whole minute.
     */
    public long getTimestampRound() {
        return (timestamp / 60000L) * 60000L;
    }

    public int getCategory() {
        return category;
    }

    public int getIntensity() {
        return intensity;
    }

    public int getSteps() {
        return steps;
    }

    public void setSteps(short steps) {
        this.steps = steps;
    }

    public int getHeartValue() {
        return heartValue;
    }

    public boolean hasHeartValue() {
        return heartValue > 0 && heartValue < HEART_NONE;
    }

    public int getRetain() {
        return retain;
    }

    public int getSleepProbPosture() {
        return sleepProbPosture;
    }

    public int getSleepProbDeep() {
        return sleepProbDeep;
    }

    public int getSleepProbRem() {
        return sleepProbRem;
    }

    /**
     * The record as the band sends it, 8 bytes each cut to its low 8 bits: category, intensity,
     * steps, heart, retain, posture, deep, rem.
     */
    public byte[] getRawData() {
        return new byte[]{(byte) category, (byte) intensity, (byte) steps, (byte) heartValue,
                (byte) retain, (byte) sleepProbPosture, (byte) sleepProbDeep, (byte) sleepProbRem};
    }

    /**
     * Copies every stored field of another record into this one.
     */
    public void set(ActivityData other) {
        this.timestamp = other.timestamp;
        this.category = other.category;
        this.intensity = other.intensity;
        this.steps = other.steps;
        this.heartValue = other.heartValue;
        this.retain = other.retain;
        this.sleepProbPosture = other.sleepProbPosture;
        this.sleepProbDeep = other.sleepProbDeep;
        this.sleepProbRem = other.sleepProbRem;
    }

    /**
     * The date and time of the record, shown while a sync walks through the records; calendar is
     * reused by the caller and is set to the record's time.
     */
    public String getDateTimeSyncProgressText(Context context, Calendar calendar) {
        calendar.setTimeInMillis(timestamp);
        return DateUtils.formatDateTime(context, calendar.getTimeInMillis(), DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_TIME);
    }

    @Override
    public int compareTo(ActivityData another) {
        return Long.compare(timestamp, another.timestamp);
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
    public boolean skipRushId() {
        return false;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(_timestamp);
        dest.writeLong(timestamp);
        dest.writeInt(category);
        dest.writeInt(intensity);
        dest.writeInt(steps);
        dest.writeInt(heartValue);
        dest.writeInt(retain);
        dest.writeInt(sleepProbPosture);
        dest.writeInt(sleepProbDeep);
        dest.writeInt(sleepProbRem);
    }
}
