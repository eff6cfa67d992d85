package com.mc.miband1.model2;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.mc.miband1.R;

import java.text.DateFormat;
import java.util.Date;
import java.util.List;

import unnamed.CommonHelper;
import com.mc.miband1.helper.db.ContentProviderDB;
import unnamed.DbIgnore;
import unnamed.DbPrimaryKey;
import unnamed.DbRecord;
import unnamed.LightSleepInterval;
import unnamed.ParcelCreator;
import unnamed.QueryBuilder2;

/**
 * One stretch of a sleep, from startDateTime to endDateTime, of one stage. Types: 4 light, 5 deep,
 * 7 awake, 8 rem, 9 no data, 11 walking. Keyed by startDateTime.
 */
@DbPrimaryKey(name = "startDateTime")
public class SleepIntervalData implements DbRecord, Parcelable, Comparable<SleepIntervalData> {

    public static final Parcelable.Creator<SleepIntervalData> CREATOR = new ParcelCreator(18);

    @DbIgnore
    public transient boolean skipRushId = false;

    @DbIgnore
    private long _startDateTime;
    private long startDateTime;
    private long endDateTime;
    private int type;
    private int heartRateAvg;
    private int spo2Avg;

    public SleepIntervalData() {
    }

    public SleepIntervalData(long startDateTime, long endDateTime, int type) {
        this.startDateTime = startDateTime;
        this.endDateTime = endDateTime;
        this.type = type;
    }

    /**
     * A light-sleep stretch that starts at startTime and lasts the interval's minutes; it ends
     * where the next one starts (duration + 1 minutes later).
     */
    public SleepIntervalData(LightSleepInterval lightInterval, long startTime) {
        this.startDateTime = startTime;
        this.endDateTime = startTime + (lightInterval.getDuration() + 1) * 60000L;
        this.type = 4;
    }

    public SleepIntervalData(Parcel in) {
        startDateTime = in.readLong();
        endDateTime = in.readLong();
        type = in.readInt();
        heartRateAvg = in.readInt();
        spo2Avg = in.readInt();
        _startDateTime = in.readLong();
    }

    public long getStartDateTime() {
        return startDateTime;
    }

    /**
     * Moving the start of a stored interval keeps the old start as the key of the row to update.
     */
    public void setStartDateTime(long startDateTime) {
        if (_startDateTime == 0 && this.startDateTime != 0) {
            _startDateTime = this.startDateTime;
        }
        this.startDateTime = startDateTime;
    }

    public long getEndDateTime() {
        return endDateTime;
    }

    public void setEndDateTime(long endDateTime) {
        this.endDateTime = endDateTime;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getHeartRateAvg() {
        return heartRateAvg;
    }

    public void setHeartRateAvg(int heartRateAvg) {
        this.heartRateAvg = heartRateAvg;
    }

    /**
     * The time halfway through the interval.
     */
    public long getMiddleDateTime() {
        return startDateTime + (endDateTime - startDateTime) / 2;
    }

    public int getDurationMinutes() {
        return (int) ((endDateTime - startDateTime) / 60000L);
    }

    /**
     * Copies every stored field of another interval into this one.
     */
    public void set(SleepIntervalData other) {
        this.startDateTime = other.startDateTime;
        this.endDateTime = other.endDateTime;
        this.type = other.type;
        this.heartRateAvg = other.heartRateAvg;
        this.spo2Avg = other.spo2Avg;
    }

    public boolean containsTime(long time) {
        return time >= startDateTime && time <= endDateTime;
    }

    /**
     * True when the whole interval lies before the time.
     */
    public boolean isBefore(long time) {
        return endDateTime <= time;
    }

    /**
     * True when the whole interval lies after the time.
     */
    public boolean isAfter(long time) {
        return startDateTime >= time;
    }

    /**
     * True when the interval lies within the range, bounds included.
     */
    public boolean insideInterval(long start, long end) {
        return startDateTime >= start && endDateTime <= end;
    }

    public String getStartTimeShort(Context context) {
        return formatTimeShort(context, startDateTime);
    }

    public String getEndTimeShort(Context context) {
        return formatTimeShort(context, endDateTime);
    }

    private static String formatTimeShort(Context context, long time) {
        try {
            DateFormat timeFormat = CommonHelper.getTimeFormat(DateFormat.SHORT, context);
            return timeFormat.format(new Date(time));
        } catch (Exception ex) {
            return "";
        }
    }

    public String getTypeDescriptionReadable(Context context) {
        switch (type) {
            case 4:
                return context.getString(R.string.sleep_type_light);
            case 5:
                return context.getString(R.string.sleep_type_deep);
            case 7:
                return context.getString(R.string.sleep_type_awake);
            case 8:
                return context.getString(R.string.sleep_type_rem);
            default:
                return "";
        }
    }

    /**
     * Averages the heart readings stored within the interval and saves the interval with the
     * average. Returns false, saving nothing, when there are no readings.
     */
    public boolean calcIntervalsHeartAvgAndSave(Context context) {
        QueryBuilder2 qb = new QueryBuilder2();
        qb.whereLongGreater(startDateTime - 1, "timestamp");
        qb.and();
        qb.whereLongLess(endDateTime + 1, "timestamp");
        qb.and();
        qb.whereIntGreater(1, "intensity");
        qb.orderAscending("timestamp");
        List<HeartMonitorData> heartData = ContentProviderDB.queryList(context, "2ace62c8-a7d2-40b8-87b3-0a52eea641ef", qb, HeartMonitorData.class, false);
        if (heartData == null || heartData.isEmpty()) {
            return false;
        }
        long sum = 0;
        for (HeartMonitorData data : heartData) {
            sum += data.getIntensity();
        }
        this.heartRateAvg = (int) (sum / heartData.size());
        ContentProviderDB.call(context, "34a857d4-97b5-4002-b6d3-57b0f6f3b38b", ContentProviderDB.serialize(this));
        return true;
    }

    /**
     * Averages the SpO2 readings stored within the interval, saves the interval with the average
     * and returns it; 0 when there are no readings.
     */
    public int calcIntervalsSpo2AvgAndSave(Context context) {
        QueryBuilder2 qb = new QueryBuilder2();
        qb.whereLongGreater(startDateTime - 1, "timestamp");
        qb.and();
        qb.whereLongLess(endDateTime + 1, "timestamp");
        qb.and();
        qb.whereIntGreater(1, "value");
        qb.orderAscending("timestamp");
        List<Spo2Data> spo2Data = ContentProviderDB.queryList(context, "769f2a05-9ccb-4983-bd11-30ea9a219fab", qb, Spo2Data.class, false);
        int avg = 0;
        if (spo2Data != null && !spo2Data.isEmpty()) {
            long sum = 0;
            for (Spo2Data data : spo2Data) {
                sum += data.getValue();
            }
            avg = (int) (sum / spo2Data.size());
        }
        this.spo2Avg = avg;
        ContentProviderDB.call(context, "34a857d4-97b5-4002-b6d3-57b0f6f3b38b", ContentProviderDB.serialize(this));
        return avg;
    }

    /**
     * Writes the fields that readParcelContainer reads back.
     */
    public void writeParcelContainer(Parcel parcel) {
        parcel.writeLong(startDateTime);
        parcel.writeLong(endDateTime);
        parcel.writeInt(type);
        parcel.writeInt(heartRateAvg);
    }

    public SleepIntervalData readParcelContainer(Parcel in) {
        SleepIntervalData interval = new SleepIntervalData();
        interval.startDateTime = in.readLong();
        interval.endDateTime = in.readLong();
        interval.type = in.readInt();
        interval.heartRateAvg = in.readInt();
        return interval;
    }

    @Override
    public int compareTo(SleepIntervalData another) {
        return Long.compare(startDateTime, another.startDateTime);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(startDateTime);
        dest.writeLong(endDateTime);
        dest.writeInt(type);
        dest.writeInt(heartRateAvg);
        dest.writeInt(spo2Avg);
        dest.writeLong(_startDateTime);
    }

    @Override
    public String getId() {
        return String.valueOf(startDateTime);
    }

    @Override
    public String getIdUpdate() {
        return String.valueOf(_startDateTime);
    }

    @Override
    public void clearIdUpdate() {
        _startDateTime = 0;
    }

    @Override
    public boolean skipRushId() {
        return skipRushId;
    }
}
