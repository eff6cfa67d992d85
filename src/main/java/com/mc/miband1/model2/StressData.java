/*
 * Holds one stress reading (a millisecond timestamp, a value and a manual or automatic type) and
 * moves it between a database table keyed by timestamp, Android parcels and a versioned sheet
 * container. The same thresholds at 40, 60 and 80 split values into relaxed, mild, moderate and
 * high bands: getText uses them for labels, getZone for array indexes in getZonesPerc, and
 * getStressBarX for bar segment lengths. The static helpers turn a list of readings into zone
 * shares and durations, into max/average/min statistics, or into a DailySummary for one day.
 */
package com.mc.miband1.model2;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.format.DateUtils;

import com.mc.miband1.R;
import com.mc.miband1.model.UserPreferences;

import java.text.Format;
import java.util.Date;
import java.util.List;

import unnamed.DatabaseInitializer;
import unnamed.CommonHelper;
import unnamed.DailySummary;
import unnamed.DbRecord;
import unnamed.ParcelCreator;
import unnamed.GSheetsRecord;
import unnamed.DbPrimaryKey;
import unnamed.DbTable;
import unnamed.DbIgnore;
import unnamed.TextInfoProvider;

@DbPrimaryKey(name = "timestamp")
@DbTable(name = "StressData")
public class StressData implements DbRecord, Parcelable, TextInfoProvider, GSheetsRecord, Comparable<StressData> {
    private static final String TAG = "StressData";
    public static final int TYPE_MANUAL = 0;
    public static final int TYPE_AUTO = 1;
    /**
     * Primary key of the row; getId and getDateTime both return it, so two readings at the same
     * millisecond share one key.
     */
    private long timestamp;
    private int value;
    /**
     * Holds TYPE_MANUAL or TYPE_AUTO; getDateTimeShort shows automatic readings as a time range
     * instead of a single time.
     */
    private int xType;

    /**
     * Kept out of the table but written first in the parcel; getIdUpdate reports it and
     * clearIdUpdate resets it to 0.
     */
    @DbIgnore
    private long _timestamp;

    public static final Parcelable.Creator<StressData> CREATOR = new ParcelCreator(25);

    /**
     * Reads in exactly the order writeToParcel writes (_timestamp, timestamp, value, xType);
     * changing one order without the other puts values into the wrong fields.
     */
    public StressData(Parcel parcel) {
        _timestamp = parcel.readLong();
        timestamp = parcel.readLong();
        value = parcel.readInt();
        xType = parcel.readInt();
    }

    /**
     * xType is left at 0, so readings built here count as TYPE_MANUAL.
     */
    public StressData(long timestamp, int value) {
        this.timestamp = timestamp;
        this.value = value;
    }

    public StressData() {
    }

    @Override
    public boolean skipRushId() {
        return false;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public int getValue() {
        return value;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public int getType() { return xType; }

    /**
     * Only readings dated after the current clock fail; any past timestamp, including 0, passes.
     */
    public boolean isValid() {
        return timestamp <= System.currentTimeMillis();
    }

    public void setType(int xType) {
        this.xType = xType;
    }

    public String getText(Context context) {
        return getText(context, value);
    }

    /**
     * Each upper bound is exclusive: 39 gives relaxed, 40 and 59 give mild, 60 gives moderate, and
     * 80 or more gives high. A null context returns an empty string before any resource lookup.
     */
    public static String getText(Context context, int value) {
        if (context == null) {
            return "";
        }
        if (value < 40) {
            return context.getString(R.string.stress_relaxed);
        } else if (value < 60) {
            return context.getString(R.string.stress_mild);
        } else if (value < 80) {
            return context.getString(R.string.stress_moderate);
        } else {
            return context.getString(R.string.stress_high);
        }
    }

    public long getDateTime() {
        return timestamp;
    }

    @Override
    public String getId() {
        return String.valueOf(timestamp);
    }

    @Override
    public void clearIdUpdate() {
        _timestamp = 0;
    }

    @Override
    public String getIdUpdate() {
        return String.valueOf(_timestamp);
    }

    @Override
    public int compareTo(StressData otherStress) {
        int cmp = Long.compare(this.timestamp, otherStress.timestamp);
        if (cmp != 0) {
            return cmp;
        }
        return 0;
    }

    /**
     * Copies the three stored fields but not _timestamp, so the update id of this object is kept.
     */
    public void set(StressData stressData) {
        timestamp = stressData.timestamp;
        value = stressData.value;
        xType = stressData.xType;
    }

    @Override
    public String getTextInfo(Context context) {
        return CommonHelper.formatDateTimeLocale(context, timestamp) + "\n" + value + " - " + getText(context);
    }

    public String getTimeFormatted(Context context) {
        // Without a context the raw millisecond count is returned as text.
        if (context == null) {
            return String.valueOf(timestamp);
        }
        Format format = CommonHelper.getTimeFormat(3, context);
        Date spo2Date = new Date(timestamp);
        return format.format(spo2Date);
    }

    public String getDate(Context context, boolean relative) {
        // With relative true and a timestamp on today's date, the localized current-day string
        // replaces the date; context must be non-null on both paths.
        if (relative && CommonHelper.isSameDay(timestamp, System.currentTimeMillis())) {
            return context.getString(R.string.current_day);
        } else {
            return DateUtils.formatDateTime(context, timestamp, DateUtils.FORMAT_SHOW_DATE);
        }
    }

    public String getDateTimeShort(Context context) {
        try {
            Format format = CommonHelper.getTimeFormat(3, context);
            // Example: an automatic reading stamped 10:05 renders as its numeric date followed by
            // a range from 10:00 to 10:05.
            if (getType() == StressData.TYPE_AUTO) {
                String s = DateUtils.formatDateTime(context, timestamp,  DateUtils.FORMAT_NUMERIC_DATE | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_NO_YEAR);
                // automatic samples cover the five minutes before their timestamp
                s += " " + DateUtils.formatDateRange(context, timestamp - 300000L, timestamp, DateUtils.FORMAT_ABBREV_ALL | DateUtils.FORMAT_SHOW_TIME);
                return s;
            }
            return DateUtils.formatDateTime(context, timestamp,  DateUtils.FORMAT_NUMERIC_DATE | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_NO_YEAR) + " " + format.format(timestamp);
        } catch (Exception ex) {
            return "";
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeLong(_timestamp);
        out.writeLong(timestamp);
        out.writeInt(value);
        out.writeInt(xType);
    }

    public static final int GSHEETS_VERSION1 = 1;

    @Override
    public void writeParcelContainerGSheets(Parcel parcel) {
        // Layout is version, timestamp, device time-zone offset in seconds, value, type;
        // readParcelContainerGSheets must read in the same order.
        parcel.writeInt(GSHEETS_VERSION1);
        parcel.writeLong(timestamp);
        parcel.writeInt(DatabaseInitializer.getTimeZoneOffsetSeconds());
        parcel.writeInt(value);
        parcel.writeInt(xType);
    }

    /**
     * Fills and returns a new object rather than this one. An unknown version reads nothing else
     * and returns an item with default fields; the time-zone offset is read only to move past it.
     */
    public StressData readParcelContainerGSheets(Parcel parcel) {
        int versionCode = parcel.readInt();
        StressData item = new StressData();
        if (versionCode == GSHEETS_VERSION1) {
            item.timestamp = parcel.readLong();
            int tz = parcel.readInt();
            item.value = parcel.readInt();
            item.xType = parcel.readInt();
        }

        return item;
    }

    // entries 0-3: percentage of samples per zone, entries 4-7: seconds spent per zone
    public static int[] getZonesPerc(List<StressData> stressList) {
        // Each reading adds one to its zone count, and the whole-second gap to the previous
        // reading goes to one zone's duration. Within a zone the gap goes there; across zones the
        // rounded midpoint decides. Example: 50 then 71 gives midpoint 60.5 rounded to 61, which
        // is 11 from 50 and 10 from 71, so the gap goes to the previous zone; 50 then 70 ties at
        // 10 and goes to the current zone. The absolute difference keeps gaps positive even if the
        // list is not sorted.
        int[] ret = new int[8];
        StressData previousActivityTracks = null;
        int previousZone = -1;
        for (StressData stress : stressList) {
            int zone = stress.getZone();
            ret[zone] = ret[zone] + 1;
            if (previousActivityTracks != null) {
                if (previousZone == zone) {
                    ret[4 + zone] += Math.abs(stress.getTimestamp() - previousActivityTracks.getTimestamp()) / 1000;
                } else {
                    int middleStressPrevious = previousActivityTracks.getValue();
                    int middleStressCurrent = stress.getValue();
                    int middleStress = Math.round((middleStressCurrent + middleStressPrevious) / 2f);

                    if (Math.abs(middleStress - previousActivityTracks.getValue()) > Math.abs(middleStress - stress.getValue())) {
                        ret[4 + previousZone] += Math.abs(stress.getTimestamp() - previousActivityTracks.getTimestamp()) / 1000;
                    } else {
                        ret[4 + zone] += Math.abs(stress.getTimestamp() - previousActivityTracks.getTimestamp()) / 1000;
                    }
                }
            }
            previousActivityTracks = stress;
            previousZone = zone;
        }
        // Counts become rounded percentages of the list size, e.g. 3 of 8 readings gives 38;
        // durations stay in seconds. An empty list divides by zero, giving NaN, which Math.round
        // turns into 0.
        double size = stressList.size();
        for (int i = 0; i < 4; i++) {
            ret[i] = (int) Math.round(ret[i] / size * 100);
        }
        return ret;
    }

    /**
     * Uses the same bounds as getText and returns 0 to 3, matching the first four slots of
     * getZonesPerc; negative values land in zone 0.
     */
    private int getZone() {
        if (value < 40) {
            return 0;
        } else if (value < 60) {
            return 1;
        } else if (value < 80) {
            return 2;
        } else {
            return 3;
        }
    }

    /**
     * Readings with value 0 are skipped. If every reading is skipped, min stays Integer.MAX_VALUE,
     * max stays Integer.MIN_VALUE and count is 0 when passed to setStats.
     */
    public static DailySummary buildDayData(Context context, long timestamp, List<StressData> values) {
        DailySummary daySummary = new DailySummary(timestamp);

        UserPreferences userPreferences = UserPreferences.getInstance(context);

        int min = Integer.MAX_VALUE;
        int max = Integer.MIN_VALUE;
        int total = 0;
        int count = 0;
        for (StressData stressValue : values) {
            if (stressValue.getValue() == 0) {
                continue;
            }
            min = Math.min(min, stressValue.getValue());
            max = Math.max(max, stressValue.getValue());
            total += stressValue.getValue();
            count++;
        }
        daySummary.setStats(min, max, total, count);

        return daySummary;
    }

    // max, avg, min, minTime, maxTime
    public static long[] getStats(List<StressData> values) {
        // A null list returns five zeros. Null entries and zero values are skipped. Strict
        // comparisons keep the earliest time on ties: 70 at t1 and again at t2 leaves
        // maxStressTime at t1. The average rounds half up, so 50 and 51 give 51. With no usable
        // readings the minimum is reported as 0 rather than Integer.MAX_VALUE.
        long[] ret = new long[5];
        if (values == null) {
            return ret;
        }
        int minStress = Integer.MAX_VALUE;
        int maxStress = 0;
        long minStressTime = 0;
        long maxStressTime = 0;
        double total = 0;
        int count = 0;
        for (StressData stressData : values) {
            if (stressData == null || stressData.getValue() == 0) {
                continue;
            }

            if (maxStress < stressData.getValue()) {
                maxStress = stressData.getValue();
                maxStressTime = stressData.getTimestamp();
            }

            if (minStress > stressData.getValue()) {
                minStress = stressData.getValue();
                minStressTime = stressData.getTimestamp();
            }
            total += stressData.getValue();
            count++;
        }
        ret[0] = maxStress;
        if (count > 0) {
            ret[1] = (int) Math.round((total / count));
        }
        ret[2] = minStress == Integer.MAX_VALUE ? 0 : minStress;
        ret[3] = minStressTime;
        ret[4] = maxStressTime;

        return ret;
    }

    /**
     * ret[0] is the minimum used as a leading offset, and entries 1 to 4 are lengths inside the
     * relaxed, mild, moderate and high bands. Example: min 50, max 70 gives {50, 0, 10, 10, 0};
     * min 30, max 90 gives {30, 10, 20, 20, 10}. In both the entries add up to max.
     */
    public static float[] getStressBarX(DailySummary daySummary) {
        int min = daySummary.getMinValue();
        int max = daySummary.getMaxValue();

        float[] ret = new float[]{0, 40, 20, 20, 20};

        ret[0] = min;

        // The min step clears the bands below the minimum and shortens the band containing it;
        // bands above keep their default width until the max step trims them.
        if (min < 40) {
            ret[1] = Math.max(40 - min, 0);
        } else if (min >= 40 && min < 60) {
            ret[1] = 0;
            ret[2] = Math.max(60 - min, 0);
        } else if (min >= 60 && min < 80) {
            ret[1] = 0;
            ret[2] = 0;
            ret[3] = Math.max(80 - min, 0);
        } else if (min >= 80 && min < 100) {
            ret[1] = 0;
            ret[2] = 0;
            ret[3] = 0;
            ret[4] = Math.max(100 - min, 0);
        }

        // The max step clears the bands above the maximum and cuts the band containing it to end
        // at max, starting from min when min lies in the same band. A max of 0 or less clears
        // every band.
        if (max >= 80) {
            ret[4] = Math.max(0, max - Math.max(min, 80));
        } else if (max >= 60) {
            ret[4] = 0;
            ret[3] = Math.max(0, max - Math.max(min, 60));
        } else if (max >= 40) {
            ret[4] = 0;
            ret[3] = 0;
            ret[2] = Math.max(0, max - Math.max(min, 40));
        } else if (max > 0) {
            ret[4] = 0;
            ret[3] = 0;
            ret[2] = 0;
            ret[1] = Math.max(0, max - min);
        } else {
            ret[4] = 0;
            ret[3] = 0;
            ret[2] = 0;
            ret[1] = 0;
        }

        return ret;
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
