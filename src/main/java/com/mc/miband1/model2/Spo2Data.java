package com.mc.miband1.model2;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.format.DateUtils;

import com.mc.miband1.R;

import java.text.Format;
import java.util.Date;
import java.util.List;

import unnamed.CommonHelper;
import unnamed.DailySummary;
import unnamed.DbIgnore;
import unnamed.DbPrimaryKey;
import unnamed.DbRecord;
import unnamed.DbTable;
import unnamed.ParcelCreator;
import unnamed.SyncItem;

/**
 * One blood oxygen (SpO2) reading in percent. A row is keyed by timestamp and type together, so a
 * manual and an automatic reading at the same instant are two rows.
 */
@DbPrimaryKey(name = "timestamp")
@DbTable(name = "Spo2Data")
public class Spo2Data implements DbRecord, Parcelable, SyncItem, Comparable<Spo2Data> {
    public static final int TYPE_MANUAL = 0;

    public static final Parcelable.Creator<Spo2Data> CREATOR = new ParcelCreator(19);

    private long timestamp;
    private int value;
    private int type;

    /**
     * Not stored in the table; it travels through the parcel and is returned by getIdUpdate.
     */
    @DbIgnore
    private long _timestamp;

    public Spo2Data() {
    }

    public Spo2Data(long timestamp, int value, int type) {
        this.timestamp = timestamp;
        this.value = value;
        this.type = type;
    }

    /**
     * Reads the fields in the order writeToParcel writes them: _timestamp, timestamp, value, type.
     */
    public Spo2Data(Parcel parcel) {
        _timestamp = parcel.readLong();
        timestamp = parcel.readLong();
        value = parcel.readInt();
        type = parcel.readInt();
    }

    public static Spo2Data makeSpo2Manual(long timestamp, int value) {
        return new Spo2Data(timestamp, value, TYPE_MANUAL);
    }

    public long getTimestamp() {
        return timestamp;
    }

    public long getDateTime() {
        return timestamp;
    }

    public int getValue() {
        return value;
    }

    public int getType() {
        return type;
    }

    /**
     * Copies the stored fields but leaves _timestamp untouched.
     */
    public void set(Spo2Data spo2Data) {
        timestamp = spo2Data.timestamp;
        value = spo2Data.value;
        type = spo2Data.type;
    }

    public String getText(Context context) {
        return getText(context, value);
    }

    /**
     * The zone name of a reading: 95 and up normal, 90-94 mild, 85-89 moderate, below 85 hypoxic.
     * getZone uses the same cut points. A null context yields an empty string.
     */
    public static String getText(Context context, int value) {
        if (context == null) {
            return "";
        }
        switch (getZone(value)) {
            case 0:
                return context.getString(R.string.bmi_zone2_title);
            case 1:
                return context.getString(R.string.stress_mild);
            case 2:
                return context.getString(R.string.stress_moderate);
            default:
                return context.getString(R.string.hypoxic);
        }
    }

    /**
     * 0 normal, 1 mild, 2 moderate, 3 hypoxic.
     */
    public static int getZone(int value) {
        if (value >= 95) {
            return 0;
        } else if (value >= 90) {
            return 1;
        } else if (value >= 85) {
            return 2;
        } else {
            return 3;
        }
    }

    public String getTimeShort(Context context) {
        if (context == null) {
            return String.valueOf(timestamp);
        }
        Format format = CommonHelper.getTimeFormat(3, context);
        return format.format(new Date(timestamp));
    }

    public String getDateTimeShort(Context context) {
        try {
            Format format = CommonHelper.getTimeFormat(3, context);
            return DateUtils.formatDateTime(context, timestamp, DateUtils.FORMAT_NUMERIC_DATE | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_NO_YEAR) + " " + format.format(timestamp);
        } catch (Exception ex) {
            return "";
        }
    }

    /**
     * The share of the readings that fall in each zone, in percent: 0 normal, 1 mild, 2
     * moderate, 3 hypoxic. An empty list gives all zeros.
     */
    public static int[] getZonesPerc(List<Spo2Data> values) {
        int[] ret = new int[4];
        if (values == null || values.isEmpty()) {
            return ret;
        }
        for (Spo2Data spo2 : values) {
            ret[getZone(spo2.getValue())]++;
        }
        double size = values.size();
        for (int i = 0; i < 4; i++) {
            ret[i] = (int) Math.round(ret[i] / size * 100);
        }
        return ret;
    }

    /**
     * Folds the readings of one day (0 means no reading and is left out) into a summary.
     */
    public static DailySummary buildDayData(Context context, long timestamp, List<Spo2Data> values) {
        DailySummary daySummary = new DailySummary(timestamp);
        int min = Integer.MAX_VALUE;
        int max = Integer.MIN_VALUE;
        int total = 0;
        int count = 0;
        if (values != null) {
            for (Spo2Data spo2 : values) {
                if (spo2.getValue() == 0) {
                    continue;
                }
                min = Math.min(min, spo2.getValue());
                max = Math.max(max, spo2.getValue());
                total += spo2.getValue();
                count++;
            }
        }
        daySummary.setStats(min, max, total, count);
        return daySummary;
    }

    /**
     * [0] average, [1] maximum, [2] minimum, [3] time of the maximum, [4] time of the minimum.
     * Readings of 0 are left out; with none counted every entry is 0.
     */
    public static long[] getStats(List<Spo2Data> values) {
        long[] ret = new long[5];
        if (values == null) {
            return ret;
        }
        int min = Integer.MAX_VALUE;
        int max = 0;
        long minTime = 0;
        long maxTime = 0;
        double total = 0;
        int count = 0;
        for (Spo2Data spo2 : values) {
            if (spo2 == null || spo2.getValue() == 0) {
                continue;
            }
            if (max < spo2.getValue()) {
                max = spo2.getValue();
                maxTime = spo2.getTimestamp();
            }
            if (min > spo2.getValue()) {
                min = spo2.getValue();
                minTime = spo2.getTimestamp();
            }
            total += spo2.getValue();
            count++;
        }
        if (count > 0) {
            ret[0] = Math.round(total / count);
        }
        ret[1] = max;
        ret[2] = min == Integer.MAX_VALUE ? 0 : min;
        ret[3] = maxTime;
        ret[4] = minTime;
        return ret;
    }

    /**
     * A stacked bar from the day's minimum to its maximum: ret[0] is the empty offset up to the
     * minimum, ret[1..4] the parts of the bar in the hypoxic (below 85), moderate (85-89), mild
     * (90-94) and normal (95-100) zones. The parts add up to the maximum.
     */
    public static float[] getSpo2BarX(DailySummary daySummary) {
        int min = daySummary.getMinValue();
        int max = daySummary.getMaxValue();
        int[] bounds = new int[]{0, 85, 90, 95, 100};
        float[] ret = new float[5];
        ret[0] = min;
        for (int zone = 0; zone < 4; zone++) {
            int from = Math.max(min, bounds[zone]);
            int to = zone == 3 ? max : Math.min(max, bounds[zone + 1]);
            ret[zone + 1] = Math.max(0, to - from);
        }
        return ret;
    }

    @Override
    public int compareTo(Spo2Data other) {
        return Long.compare(this.timestamp, other.timestamp);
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


    /** The compact form sent to other apps: time and value. */
    @Override
    public void writeParcelContainer(Parcel parcel) {
        parcel.writeLong(timestamp);
        parcel.writeInt(value);
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeLong(_timestamp);
        out.writeLong(timestamp);
        out.writeInt(value);
        out.writeInt(type);
    }
}
