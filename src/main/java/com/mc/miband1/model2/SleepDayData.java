/*
 * Holds one night's sleep summary for a calendar day, stored as a database row keyed by dayDate
 * and passed between components as a Parcel. reCalc rebuilds its totals: it reads the SleepData
 * records in the day's night window through ContentProviderDB, can drop the shorter of overlapping
 * records, adds each remaining record through updateMinutes and saves the row again. Extra details
 * live in a nested SleepInfo kept as JSON in xInfo. getInfo parses that JSON once into infoCached,
 * and changes to that object reach xInfo only when prepareSave or setInfo runs. Quality texts and
 * icons come from a device score when hasValidNativeInfo allows it, and otherwise from the share
 * of deep and REM minutes.
 */
package com.mc.miband1.model2;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.text.format.DateUtils;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.mc.miband1.R;
import com.mc.miband1.helper.db.ContentProviderDB;
import com.mc.miband1.model.UserPreferences;

import java.util.TimeZone;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import unnamed.DataFilter;
import unnamed.Constants;
import serialization.ExportKey;
import unnamed.DbIgnore;
import unnamed.DbRecord;
import unnamed.DbTable;
import unnamed.DataSyncReceiver;
import unnamed.HeartDataFilter;
import unnamed.ListUtils;
import unnamed.MiscUtils;
import unnamed.CommonHelper;
import unnamed.ParcelCreator;
import unnamed.QueryBuilder2;
import unnamed.QueryFactory;
import unnamed.SleepDetailData;
import unnamed.SleepEditor;
import unnamed.SleepScoreCalc;
import unnamed.Spo2UpdateTask;
import unnamed.SleepRepository;
import unnamed.TextInfoProvider;
import unnamed.TimeUtils;
import unnamed.UiUtils;

/**
 * Persisted under the table name given here; getId supplies dayDate as the key, and getIdUpdate
 * supplies the key the row was loaded with.
 */
@DbTable(name = "dayDate")
public class SleepDayData implements DbRecord, Parcelable {


    private static final String TAG = "SleepDayData";

    /**
     * Rebuilds instances from a Parcel; the Parcel constructor below must read the fields in the
     * same order writeToParcel writes them.
     */
    public static final Creator<SleepDayData> CREATOR = new ParcelCreator(17);
    /**
     * Levels returned by getQualityLevelFromScore, ordered so a larger value means better sleep;
     * isSleepQualityGood relies on this order when it tests for a level of 2 or more.
     */
    private static final int QUALITY_LEVEL_VERY_BAD = 0;
    private static final int QUALITY_LEVEL_FAIRLY_BAD = 1;
    private static final int QUALITY_LEVEL_FAIRLY_GOOD = 2;
    private static final int QUALITY_LEVEL_VERY_GOOD = 3;
    /**
     * Start of the calendar day this night is filed under, in epoch milliseconds; also the row id
     * that getId returns.
     */
    private long dayDate;
    private long startDateTime;
    private long endDateTime;
    /**
     * Light sleep minutes, as returned by getTotalLight.
     */
    private int totalREM;
    /**
     * Deep sleep minutes, as returned by getTotalDeep.
     */
    private int totalNREM;
    /**
     * REM minutes, as returned by getTotalREM.
     */
    private int totalREMMinutes;
    /**
     * Sum of light, deep, REM and awake minutes; getTotalMinutes(false) subtracts the awake part
     * from it.
     */
    private int totalMinutes;
    /**
     * Holds the awake minutes: getAwake and setAwake read and write this field.
     */
    private int heartRateAvg;
    /**
     * Set by adjustStartEnd; while set, hasValidNativeInfo returns false and reCalcParserV9 does
     * not delete an empty day.
     */
    private boolean userModified;
    @DbIgnore
    private boolean justCreated;
    /**
     * SleepInfo serialised to JSON by Gson; when null or empty, getInfo starts a new SleepInfo.
     */
    private String xInfo;
    @DbIgnore
    private transient SleepInfo infoCached;
    @DbIgnore
    private List<SleepIntervalData> intervals;

    @DbIgnore
    private long _dayDate;

    public SleepDayData() {
    }

    /**
     * Reads the values in exactly the order writeToParcel writes them; infoCached and intervals
     * are not carried, so they start as null.
     */
    public SleepDayData(Parcel in) {
        _dayDate = in.readLong();
        dayDate = in.readLong();
        startDateTime = in.readLong();
        endDateTime = in.readLong();
        totalREM = in.readInt();
        totalNREM = in.readInt();
        totalREMMinutes = in.readInt();
        totalMinutes = in.readInt();
        heartRateAvg = in.readInt();
        userModified = in.readByte() != 0;
        justCreated = in.readByte() != 0;
        xInfo = in.readString();
    }

    /**
     * Builds the totals from an interval list that must be non-null and should be sorted by start.
     * The window runs from the first interval's start to the end of the element that
     * ListUtils.getFromEnd picks. An empty list leaves only dayDate set and every total at zero.
     */
    public SleepDayData(long dayDate, List<SleepIntervalData> intervals) {
        this.dayDate = dayDate;
        if (intervals.size() > 0) {
            this.startDateTime = intervals.get(0).getStartDateTime();
            this.endDateTime = ((SleepIntervalData) ListUtils.getFromEnd(1, intervals)).getEndDateTime();
            long intervalStartLast = 0;
            for (SleepIntervalData interval : intervals) {
                // An interval that starts before the end of the last counted one overlaps it and
                // is skipped. For A from 0 to 10, B from 5 to 15 and C from 10 to 20, B is skipped
                // because 5 is less than 10, while C is counted.
                if (interval.getStartDateTime() < intervalStartLast)
                    continue;
                // Type 5 minutes go to deep (totalNREM), type 4 to light (totalREM), type 7 to
                // awake (heartRateAvg) and type 8 to REM (totalREMMinutes); other types add
                // nothing but still move intervalStartLast forward.
                if (interval.getType() == 5) {
                    this.totalNREM += interval.getDurationMinutes();
                } else if (interval.getType() == 4) {
                    this.totalREM += interval.getDurationMinutes();
                } else if (interval.getType() == 7) {
                    this.heartRateAvg += interval.getDurationMinutes();
                } else if (interval.getType() == 8) {
                    this.totalREMMinutes += interval.getDurationMinutes();
                }
                intervalStartLast = interval.getEndDateTime();
            }
            // The total includes awake minutes, matching getTotalMinutes(true).
            this.totalMinutes = totalREM+totalNREM+heartRateAvg+totalREMMinutes;
        }
    }

    /**
     * Creates an empty day whose window runs from the night start for a moment 10 seconds before
     * dayDate to the night start for dayDate; reCalc and getSleepData widen from this same default
     * window.
     */
    public SleepDayData(long dayDate) {
        this.dayDate = dayDate;
        this.startDateTime = CommonHelper.getNightStart(dayDate - 10000);
        this.endDateTime = CommonHelper.getNightStart(dayDate);
    }

    /**
     * Delegates with REM minutes set to zero.
     */
    public SleepDayData(long dayDate, long startDateTime, long endDateTime, int totalREM, int totalNREM, int heartRateAvg) {
        this(dayDate, startDateTime, endDateTime, totalREM, totalNREM, 0, heartRateAvg);
    }

    /**
     * totalMinutes is produced by QueryFactory.sum over light, deep, awake and REM minutes; the
     * heartRateAvg argument is the awake count.
     */
    public SleepDayData(long dayDate, long startDateTime, long endDateTime, int totalREM, int totalNREM, int totalREMMinutes, int heartRateAvg) {
        this.dayDate = dayDate;
        this.startDateTime = startDateTime;
        this.endDateTime = endDateTime;
        this.totalREM = totalREM;
        this.totalNREM = totalNREM;
        this.totalREMMinutes = totalREMMinutes;
        this.totalMinutes = QueryFactory.sum(totalREM, totalNREM, heartRateAvg, totalREMMinutes);
        this.heartRateAvg = heartRateAvg;
    }

    /**
     * Delegates with REM minutes set to zero; the day key is derived from endDateTime.
     */
    public SleepDayData(long startDateTime, long endDateTime, int totalREM, int totalNREM, int heartRateAvg, int totalMinutes) {
        this(startDateTime, endDateTime, totalREM, totalNREM, 0, heartRateAvg, totalMinutes);
    }

    /**
     * Derives dayDate from endDateTime instead of taking it as an argument. A night ending at
     * 21:00 or later local time is filed under the following day, and any other night under the
     * day it ends on. An end at 22:30 gives the next day's start, while an end at 07:15 gives the
     * same day's start. totalMinutes is taken as given and not recomputed.
     */
    public SleepDayData(long startDateTime, long endDateTime, int totalREM, int totalNREM, int totalREMMinutes, int heartRateAvg, int totalMinutes) {
        java.util.Calendar cal = java.util.Calendar.getInstance();
        cal.setTimeInMillis(endDateTime);
        if (cal.get(java.util.Calendar.HOUR_OF_DAY) > 20) {
            dayDate = CommonHelper.getDayStartCalendarMillis(endDateTime + 86400000L);
        } else {
            dayDate = CommonHelper.getDayStartCalendarMillis(endDateTime);
        }
        this.startDateTime = startDateTime;
        this.endDateTime = endDateTime;
        this.totalREM = totalREM;
        this.totalNREM = totalNREM;
        this.totalREMMinutes = totalREMMinutes;
        this.totalMinutes = totalMinutes;
        this.heartRateAvg = heartRateAvg;
    }

    /**
     * Static accessor for endDateTime, usable as a method reference wherever a function of a
     * SleepDayData is expected.
     */
    public static long getEndDateTimeOf(SleepDayData d) {
        return d.endDateTime;
    }

    /**
     * Maps a score to a level by thresholds: below 40 is very bad, 40 to 59 fairly bad, 60 to 79
     * fairly good, and 80 or more very good. A score of 59 gives 1 and a score of 80 gives 3.
     */
    private static int getQualityLevelFromScore(int score) {
        if (score < 40)
            return QUALITY_LEVEL_VERY_BAD;
        if (score < 60)
            return QUALITY_LEVEL_FAIRLY_BAD;
        if (score < 80)
            return QUALITY_LEVEL_FAIRLY_GOOD;
        return QUALITY_LEVEL_VERY_GOOD;
    }

    /**
     * Looks up the stored day for a timestamp. The day key is computed as in getSleepDayDataTime.
     * The query matches either that key or the key shifted by the local zone offset, so rows keyed
     * by either form of the same day are found. The reply is converted by
     * ContentProviderDB.fromBundle.
     */
    public static SleepDayData getSleepDayData(Context context, long timestamp) {
        long time = getSleepDayDataTime(timestamp);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        // The offset of the default time zone at that instant, daylight saving included, is added
        // to the key for the second match.
        long timeWithTimeZone = time + calendar.getTimeZone().getOffset(time);
        calendar.setTimeZone(TimeZone.getTimeZone("GMT"));
        QueryBuilder2 qb = new QueryBuilder2();
        qb.whereLongEquals(time, "dayDate");
        qb.or();
        qb.whereLongEquals(timeWithTimeZone, "dayDate");

        Bundle query = ContentProviderDB.queryToBundle(qb);
        Bundle bundle = ContentProviderDB.call(context, "e5627bef-e288-401a-bdcf-a5e12f43226d", query);

        return (SleepDayData) ContentProviderDB.fromBundle(bundle, SleepDayData.class);
    }

    /**
     * Uses the same rule as the seven-argument constructor: a timestamp at 21:00 or later belongs
     * to the next day's sleep. For 23:00 the result is the start of the next calendar day, and for
     * 08:00 it is the start of the same day.
     */
    public static long getSleepDayDataTime(long timestamp) {
        java.util.Calendar cal = java.util.Calendar.getInstance();
        cal.setTimeInMillis(timestamp);
        long sleepScoreDate;
        if (cal.get(java.util.Calendar.HOUR_OF_DAY) > 20) {
            sleepScoreDate = CommonHelper.getDayStartCalendarMillis(timestamp + 86400000L);
        } else {
            sleepScoreDate = CommonHelper.getDayStartCalendarMillis(timestamp);
        }
        return sleepScoreDate;
    }

    /**
     * Turns a score into one of four localised quality strings; the default branch makes any
     * unexpected level read as very good.
     */
    public static String getSleepQualityTextFromScore(Context context, int score) {
        int level = getQualityLevelFromScore(score);
        switch (level) {
            case QUALITY_LEVEL_VERY_BAD:
                return context.getString(R.string.sleep_quality_very_bad);
            case QUALITY_LEVEL_FAIRLY_BAD:
                return context.getString(R.string.sleep_quality_fairly_bad);
            case QUALITY_LEVEL_FAIRLY_GOOD:
                return context.getString(R.string.sleep_quality_fairly_good);
            case QUALITY_LEVEL_VERY_GOOD:
            default:
                return context.getString(R.string.sleep_quality_very_good);
        }
    }

    /**
     * Rebuilds this day from the stored SleepData records and saves it. The window starts at the
     * earlier of the current start and the default night start, and ends at the later of the
     * current end and the default night end, so a window already widened by an edit is kept.
     * Records are matched on endDateTime against the window bounds and come back ordered by start,
     * which the overlap pass below depends on.
     */
    private void reCalc(Context c, SleepData newSleepData, boolean checkForOverlapSleeps) {
        long originalStart = CommonHelper.getNightStart(dayDate - 10000);
        originalStart = Math.min(startDateTime, originalStart);
        long originalEnd = CommonHelper.getNightStart(dayDate);
        originalEnd = Math.max(endDateTime, originalEnd);

        QueryBuilder2 qb = QueryFactory.greaterThan(originalStart, "endDateTime");
        qb.whereLongLess(originalEnd, "endDateTime");
        qb.orderAscending("startDateTime");

        ArrayList<SleepData> sleeps = ContentProviderDB.queryList(c, "7ab1b201-eee6-4ec5-b629-b62f2a6174e9", qb, SleepData.class, false);
        try {
            // collect the shorter one of each pair of overlapping sleeps
            ArrayList<SleepData> toDelete = new ArrayList<>();
            // Only neighbouring rows are compared, so the list must stay sorted by start. In each
            // overlapping pair the shorter one (total minutes with awake) is marked, and on a tie
            // it is s1. After s2 is marked, it leaves the compared rows and s1 is compared with the
            // next row. After s1 is marked, the loop continues so s2 is still compared with the next row.
            ArrayList<SleepData> compared = new ArrayList<>(sleeps);
            for (int i = 0; i < compared.size(); i++) {
                SleepData s1 = compared.get(i);
                if (i + 1 < compared.size()) {
                    SleepData s2 = compared.get(i + 1);

                    if (s1.getStartDateTime() <= s2.getStartDateTime() && s1.getEndDateTime() >= s2.getEndDateTime()) {
                        //s2 inside s1
                        if (s1.getTotalMinutes(true) <= s2.getTotalMinutes(true)) {
                            toDelete.add(s1);
                            continue;
                        }
                        toDelete.add(s2);
                        compared.remove(i + 1);
                        i--;
                    } else if (s2.getStartDateTime() < s1.getEndDateTime() && s1.getStartDateTime() < s2.getStartDateTime() && s1.getEndDateTime() < s2.getEndDateTime()) {
                        //s1 overlaps s2
                        if (s1.getTotalMinutes(true) <= s2.getTotalMinutes(true)) {
                            toDelete.add(s1);
                            continue;
                        }
                        toDelete.add(s2);
                        compared.remove(i + 1);
                        i--;
                    }
                }
            }
            // Records are deleted only when checkForOverlapSleeps is true; otherwise overlapping
            // records stay in sleeps and all of them are counted.
            if (checkForOverlapSleeps)
                if (toDelete.size() > 0) {
                    // Each marked record is deleted in storage and also dropped from sleeps, so
                    // its minutes are not added below.
                    for (SleepData s2 : toDelete) {
                        Bundle queryDelete = ContentProviderDB.toBundle(s2);
                        ContentProviderDB.call(c, "452f6be9-e0cb-496d-8960-cb50aeca060a", queryDelete);
                        sleeps.remove(s2);
                    }
                }

        } catch (Exception e) {
        }

        // Totals, turn over and score are reset so the loop below sums from zero; running reCalc
        // twice therefore gives the same totals instead of doubling them.
        totalMinutes = 0;
        totalREM = 0;
        totalNREM = 0;
        totalREMMinutes = 0;
        setAwake(0);
        getInfo().setTurnOver(0);
        getInfo().setScore(0);
        // The window is set inverted, with start at the latest bound and end at the earliest. The
        // min and max in updateMinutes then bring it to exactly the first start and the last end
        // of the counted records. With no records, the inverted window remains.
        this.startDateTime = originalEnd;
        this.endDateTime = originalStart;
        int turnOver = 0;
        boolean turnOverPresent = false;
        // Each record adds its minutes to the totals and has its interval heart averages
        // calculated; turn over counts are summed only from records that report one.
        for (SleepData sleepData : sleeps) {
            updateMinutes(sleepData);
            sleepData.calcIntervalsHeartAvg(c);
            if (sleepData.isTurnOverPresent()) {
                turnOver += sleepData.getTurnOver();
                turnOverPresent = true;
            }
        }
        // Turn over is written into SleepInfo and then serialised by prepareSave, so the JSON
        // saved below holds the new values.
        getInfo().setTurnOver(turnOver);
        getInfo().setTurnOverPresent(turnOverPresent);

        prepareSave();

        // A day with no minutes, or with negative deep or light totals, is not saved, but the
        // in-memory fields still hold the recalculated values.
        if (totalMinutes <= 0 || totalNREM < 0 || totalREM < 0) {
            return;
        }
        Bundle bundle = ContentProviderDB.toBundle(this);
        ContentProviderDB.call(c, "34a857d4-97b5-4002-b6d3-57b0f6f3b38b", bundle);
    }

    /**
     * Moves this day's window to the given bounds and rewrites the SleepData records to match.
     * Records lying wholly outside the new window are passed to the MiscUtils helpers with an
     * empty interval replacement list and are removed from the working list. The first and last
     * remaining records are then adjusted, and reCalc rebuilds the totals before the row is saved
     * with userModified set.
     */
    public void adjustStartEnd(Context c, long startDateTime, long endDateTime) {

        List<SleepData> sleeps = new ArrayList<>(getSleepData(c));

        SleepEditor editor = new SleepEditor(c);
        // Iterates over a copy so entries can be removed from sleeps inside the loop.
        for (SleepData sleepData : new ArrayList<>(sleeps)) {
            // A record ending at or before the new start, or starting at or after the new end,
            // does not overlap the new window.
            if (sleepData.getEndDateTime() <= startDateTime || sleepData.getStartDateTime() >= endDateTime) {
                List<SleepIntervalData> intervals = editor.getIntervals(sleepData, sleepData.getStartDateTime(), sleepData.getEndDateTime());
                List<SleepIntervalData> intervalsNew = new ArrayList<>();
                MiscUtils.saveSleepIntervals(editor, intervals, intervalsNew);

                MiscUtils.saveSleepDataWithStart(editor, sleepData, sleepData.getStartDateTime());
                sleeps.remove(sleepData);
            }
        }
        if (!sleeps.isEmpty()) {
            SleepData first = sleeps.get(0);
            SleepData last = (SleepData) ListUtils.getFromEnd(1, sleeps);

            // Differences under one second are ignored, so a bound the user did not change does
            // not cause the record to be rewritten.
            boolean changeStart = Math.abs(first.getStartDateTime() - startDateTime) >= 1000;
            boolean changeEnd = Math.abs(last.getEndDateTime() - endDateTime) >= 1000;

            // With one remaining record, both bounds are applied in a single save; with several,
            // only the first record's start and the last record's end are changed.
            if (first == last) {
                if (changeStart || changeEnd)
                    MiscUtils.saveSleepSegments(editor, first, (changeStart) ? startDateTime : first.getStartDateTime(), (changeEnd) ? endDateTime : first.getEndDateTime());
            } else {
                if (changeStart) {
                    MiscUtils.saveSleepSegments(editor, first, startDateTime, first.getEndDateTime());
                }
                if (changeEnd) {
                    MiscUtils.saveSleepSegments(editor, last, last.getStartDateTime(), endDateTime);
                }
            }
        }

        // These bounds only seed reCalc's window; reCalc then sets start and end from the records
        // it finds, so the saved window follows the records.
        setStartDateTime(startDateTime);
        setEndDateTime(endDateTime);
        setUserModified(true);
        reCalc(c);
        setUserModified(true);
        // The row is saved here even when reCalc skipped its own save because the total was zero.
        Bundle bundle = ContentProviderDB.toBundle(this);
        ContentProviderDB.call(c, "34a857d4-97b5-4002-b6d3-57b0f6f3b38b", bundle);
    }

    /**
     * Asks the provider for a turn over count across this day's window. Only a positive count
     * replaces the stored one and sets turnOverPresent. prepareSave serialises the change into
     * xInfo, but nothing is written to the database here.
     */
    public void calcTurnOver(Context c) {
        Bundle bundle = new Bundle();
        bundle.putLong("c9e80b76-95cd-41f5-94ef-694cb810649c", startDateTime);
        bundle.putLong("f4ad3c15-24f9-4945-b6d1-2ea5e47aca2b", endDateTime);
        bundle = ContentProviderDB.call(c, "e0fffb03-72b4-4868-bcfb-3556becc87a5", bundle);
        if (bundle != null) {
            int turnOver = bundle.getInt("52dba2e7-52ff-4cfa-a5ac-e25c554ba544");
            if(turnOver>0) {
                getInfo().setTurnOver(turnOver);
                getInfo().setTurnOverPresent(true);
                prepareSave();
            }
        }
    }

    /**
     * Counts steps between startDateTime and endDateTime from visible StepsData rows that hold
     * running totals. Only rises between consecutive rows are summed, so a drop is treated as a
     * reset and adds nothing. Rows of 100, 150, 140 and 200 give 0 + 50 + 0 + 60 = 110. Fewer than
     * two rows give 0.
     */
    public int calculateSteps(Context context) {
        QueryBuilder2 qb = new QueryBuilder2();
        qb.whereLongGreater(startDateTime, "dateTime");
        qb.and();
        qb.whereLongLess(endDateTime, "dateTime");
        qb.and();
        qb.whereBoolEquals("hidden", false);
        qb.orderAscending("dateTime");
        ArrayList<StepsData> steps = ContentProviderDB.queryList(context, "aea3edaf-637c-4223-973d-aad41646249d", qb, StepsData.class, false);
        if (steps.size() > 1) {
            int count = 0;
            // Starting from the first row's value makes its own difference zero, so only steps
            // after the first sample count.
            int last = steps.get(0).getSteps();
            for (StepsData s : steps) {
                count += Math.max(0, (s.getSteps() - last));
                last = s.getSteps();
            }
            return Math.max(0, count);
        } else {
            return 0;
        }
    }

    @Override
    public void clearIdUpdate() {
        this._dayDate = 0;
    }

    /**
     * Removes stored records of three kinds whose startDateTime and endDateTime lie within this
     * window. Each bound is widened by 100 ms, so records that start or end exactly on a bound
     * also match. Each call gets its own query built with the same bounds.
     */
    public void deleteAll(Context c) {
        QueryBuilder2 qb = new QueryBuilder2();
        qb.whereLongGreater(startDateTime - 100, "startDateTime");
        qb.and();
        qb.whereLongLess(endDateTime + 100, "endDateTime");
        Bundle query = ContentProviderDB.queryToBundle(qb);
        ContentProviderDB.call(c, "c835baaa-8c4a-4530-806e-9a21c19ef9ff", query);

        qb = new QueryBuilder2();
        qb.whereLongGreater(startDateTime - 100, "startDateTime");
        qb.and();
        qb.whereLongLess(endDateTime + 100, "endDateTime");
        query = ContentProviderDB.queryToBundle(qb);
        ContentProviderDB.call(c, "a90f8c45-5971-43b1-9a24-3c738fe95d29", query);

        qb = new QueryBuilder2();
        qb.whereLongGreater(startDateTime - 100, "startDateTime");
        qb.and();
        qb.whereLongLess(endDateTime + 100, "endDateTime");
        query = ContentProviderDB.queryToBundle(qb);
        ContentProviderDB.call(c, "427e32dd-0036-45eb-bc65-98223db81567", query);

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeLong(_dayDate);
        parcel.writeLong(dayDate);
        parcel.writeLong(startDateTime);
        parcel.writeLong(endDateTime);
        parcel.writeInt(totalREM);
        parcel.writeInt(totalNREM);
        parcel.writeInt(totalREMMinutes);
        parcel.writeInt(totalMinutes);
        parcel.writeInt(heartRateAvg);
        parcel.writeByte(userModified ? (byte) 1 : (byte) 0);
        parcel.writeByte(justCreated ? (byte) 1 : (byte) 0);
        parcel.writeString(xInfo);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof SleepDayData) {
            return dayDate == ((SleepDayData) obj).dayDate && totalMinutes == ((SleepDayData) obj).totalMinutes && startDateTime == ((SleepDayData) obj).startDateTime;
        }
        return super.equals(obj);
    }

    /**
     * Compares only the day key and ignores totals and window.
     */
    public boolean equalsDay(SleepDayData other) {
        return dayDate == other.dayDate;
    }

    public int getAwake() {
        return heartRateAvg;
    }

    /**
     * Awake share of the total with awake included, rounded to a whole percent: 30 awake minutes
     * out of 480 give 6.25, returned as 6. A zero total returns 0 rather than dividing by zero.
     */
    public int getAwakePerc() {
        if (totalMinutes == 0)
            return 0;
        return Math.round((float) getAwake() * 100 / totalMinutes);
    }

    /**
     * Weekday name followed by the long date, both for dayDate and in the locale of the current
     * configuration.
     */
    public String getDateLongWithName(Context context) {
        SimpleDateFormat format = new SimpleDateFormat("EEEE", context.getResources().getConfiguration().locale);
        java.text.DateFormat longDateFormat = java.text.DateFormat.getDateInstance(java.text.DateFormat.LONG, context.getResources().getConfiguration().locale);
        Date date = new Date(dayDate);
        return format.format(date) + " " + longDateFormat.format(date);
    }

    /**
     * Numeric day and month of dayDate, without the year.
     */
    public String getDateShort(Context c) {
        return DateUtils.formatDateTime(c, dayDate, (DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_NO_YEAR | DateUtils.FORMAT_NUMERIC_DATE));
    }

    /**
     * Numeric date plus the short time of dayDate; any formatting error yields an empty string.
     */
    public String getDateTimeShort(Context c) {
        try {
            java.text.DateFormat shortTimeFormat = CommonHelper.getTimeFormat(java.text.DateFormat.SHORT, c);
            Date f = new Date(dayDate);
            StringBuilder sb = new StringBuilder();
            sb.append(DateUtils.formatDateTime(c, dayDate, (DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_NO_YEAR | DateUtils.FORMAT_NUMERIC_DATE)));
            sb.append(" ");
            sb.append(shortTimeFormat.format(f));
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }

    public long getDayDate() {
        return dayDate;
    }

    /**
     * Shows the localised current-day label when requested and dayDate falls on today; otherwise
     * shows weekday and date without the year.
     */
    public String getDayDateTitle(Context c, boolean showCurrentDay) {
        if (showCurrentDay && CommonHelper.isSameDay(dayDate, System.currentTimeMillis()))
            return c.getString(R.string.current_day);
        return DateUtils.formatDateTime(c, dayDate, (DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_WEEKDAY | DateUtils.FORMAT_NO_YEAR));
    }

    /**
     * Deep minutes as a rounded percent of getTotalMinutes(includeAwake): 120 deep out of 480
     * gives 25. A zero total returns 0.
     */
    public int getDeepPerc(boolean includeAwake) {
        if (getTotalMinutes(includeAwake) == 0)
            return 0;
        return Math.round((float) totalNREM * 100 / getTotalMinutes(includeAwake));
    }

    public long getEndDateTime() {
        return endDateTime;
    }

    /**
     * Deep plus REM minutes as a rounded percent of the chosen total; a zero total returns 0.
     */
    public int getGoodPerc(boolean includeAwake) {
        if (getTotalMinutes(includeAwake) == 0)
            return 0;
        return Math.round((float) (totalNREM + totalREMMinutes) * 100 / getTotalMinutes(includeAwake));
    }

    @Override
    public String getId() {
        return String.valueOf(dayDate);
    }

    @Override
    public String getIdUpdate() {
        return String.valueOf(_dayDate);
    }

    /**
     * Parses xInfo on first use and caches the object, so callers can change it in place. Those
     * changes stay in memory until prepareSave or setInfo serialises the object back into xInfo. A
     * null or empty xInfo, or JSON that parses to null, gives a new empty SleepInfo.
     */
    public SleepInfo getInfo() {
        if (infoCached == null) {
            if (TextUtils.isEmpty(xInfo)) {
                infoCached = new SleepInfo();
            } else {
                Gson gSon = new Gson();
                infoCached = gSon.fromJson(xInfo, SleepInfo.class);
                if (infoCached == null)
                    infoCached = new SleepInfo();
            }
        }
        return infoCached;
    }

    /**
     * Returns the cached list when present; otherwise it queries the list, and
     * getSleepDataIntervals stores the result so the next call reuses it.
     */
    public List<SleepIntervalData> getIntervalsCached(Context context) {
        if (intervals == null) {
            return getSleepDataIntervals(context);
        }
        return intervals;
    }

    /**
     * Light minutes as a rounded percent of the chosen total; a zero total returns 0.
     */
    public int getLightPerc(boolean includeAwake) {
        if (getTotalMinutes(includeAwake) == 0)
            return 0;
        return Math.round((float) totalREM * 100 / getTotalMinutes(includeAwake));
    }

    /**
     * Returns a movement adjustment only when the device info is valid, has a positive score and
     * has a turn over count; otherwise returns 0.
     */
    public double getMovementScoreAdjustment() {
        if (hasValidNativeInfo()) {
            if (getInfo().nativeScore > 0 && getInfo().isTurnOverPresent()) {
                int turnOver = getInfo().getTurnOver();
                return SleepScoreCalc.movementAdjustment(getTotalMinutes(true), turnOver);
            }
        }
        return 0d;
    }

    /**
     * Band 2 gets a single line with the total. Other devices get the total, then the quality
     * smile and text unless hidden, then deep, REM and awake lines for nonzero values only. The
     * total includes awake minutes when the user preference asks for it.
     */
    public String getNotificationText(Context context) {
        UserPreferences userPreferences = UserPreferences.getInstance(context);
        if (userPreferences.isBand2()) {
            return context.getString(R.string.sleep_graph_hint_sleptfor) + " " + CommonHelper.formatMinutes(getTotalMinutes(userPreferences.isSleepIncludeAwakeMinutes()), context);
        }

        String normalText = Constants.DEFAULT_TEXT;
        StringBuilder sleepInfo = new StringBuilder();
        sleepInfo.append(context.getString(R.string.total))
                .append(" ")
                .append(CommonHelper.formatMinutes(getTotalMinutes(userPreferences.isSleepIncludeAwakeMinutes()), context));

        if (!userPreferences.isHideSleepQuality()) {
            String smileText = getSleepQualitySmileText(context);
            // The quality line is skipped when the smile text is empty, for example for a night of
            // four hours or more with no deep minutes and no valid device score.
            if (!TextUtils.isEmpty(smileText)) {
                QueryFactory.appendAll(sleepInfo, "\n", smileText, " ");
                sleepInfo.append(getSleepQualityText(context));
            }
        }
        if (getTotalDeep() > 0)
            sleepInfo.append("\n")
                    .append(context.getString(R.string.sleep_type_deep_short))
                    .append(" ")
                    .append(CommonHelper.formatMinutes(getTotalDeep(), context));
        if (getTotalREM() > 0)
            sleepInfo.append("\n")
                    .append(context.getString(R.string.sleep_type_rem))
                    .append(" ")
                    .append(CommonHelper.formatMinutes(getTotalREM(), context));
        if (getAwake() > 0)
            sleepInfo.append("\n")
                    .append(context.getString(R.string.sleep_type_awake))
                    .append(" ")
                    .append(CommonHelper.formatMinutes(getAwake(), context));

        return sleepInfo.toString();
    }

    /**
     * REM minutes as a rounded percent of the chosen total; a zero total returns 0.
     */
    public int getRemPerc(boolean includeAwake) {
        if (getTotalMinutes(includeAwake) == 0)
            return 0;
        return Math.round((float) totalREMMinutes * 100 / getTotalMinutes(includeAwake));
    }

    /**
     * Builds one heart point per interval, placed at the interval's middle time. When every
     * interval has a zero average and the night has more than two heart samples, each interval
     * first recomputes and saves its average. An empty interval list yields no points.
     */
    public List<HeartMonitorData> getSleepAvgIntervalsHeartData(Context context, List<SleepIntervalData> intervals, DataFilter filter) {
        List<HeartMonitorData> data = new ArrayList<>();
        boolean forceUpdate = true;
        for (SleepIntervalData interval : intervals) {
            if (interval.getHeartRateAvg() != 0)
                forceUpdate = false;
        }
        // Recomputing is skipped when the night has two or fewer heart samples.
        if (forceUpdate) {
            List<HeartMonitorData> sleepHeartData = getSleepHeartData(context, filter);
            if (sleepHeartData.size() <= 2)
                forceUpdate = false;
        }
        for (SleepIntervalData interval : intervals) {
            if (forceUpdate) {
                interval.calcIntervalsHeartAvgAndSave(context);
            }
            int heartRateAvg = interval.getHeartRateAvg();
            boolean containData = heartRateAvg > 0;
            // A non-null filter must be a HeartDataFilter because it is cast. When the filter is
            // enabled, averages below min or above max are dropped, while values equal to a bound
            // are kept.
            if (containData && filter != null) {
                HeartDataFilter f = (HeartDataFilter) filter;

                if (f.isEnabled()) {
                    if (f.getMin() > heartRateAvg || f.getMax() < heartRateAvg) {
                        containData = false;
                    }
                }
            }
            if (containData) {
                data.add(new HeartMonitorData(interval.getMiddleDateTime(), heartRateAvg));
            }
        }
        return data;
    }

    /**
     * Works like the heart version, except that each interval always recomputes and saves its SpO2
     * average and points are made with Spo2Data.makeSpo2Manual. The heart filter bounds are
     * applied to the SpO2 value.
     */
    public List<Spo2Data> getSleepAvgIntervalsSpo2Data(Context context, List<SleepIntervalData> intervals, DataFilter filter) {
        List<Spo2Data> data = new ArrayList<>();
        for (SleepIntervalData interval : intervals) {
            int spo2Avg = interval.calcIntervalsSpo2AvgAndSave(context);
            boolean containData = spo2Avg > 0;
            if (containData && filter != null) {
                HeartDataFilter f = (HeartDataFilter) filter;

                if (f.isEnabled()) {
                    if (f.getMin() > spo2Avg || f.getMax() < spo2Avg) {
                        containData = false;
                    }
                }
            }
            if (containData) {
                data.add(Spo2Data.makeSpo2Manual(interval.getMiddleDateTime(), spo2Avg));
            }
        }
        return data;
    }

    /**
     * Loads the SleepData records inside the widened night window, with one second of slack on
     * each side, ordered by start. Unlike reCalc, a record must both start and end within the
     * window. When none is found, a single zero-minute record spanning this day's window is
     * returned, so callers get at least one element.
     */
    public List<SleepData> getSleepData(Context context) {
        long originalStart = CommonHelper.getNightStart(dayDate - 10000);
        originalStart = Math.min(startDateTime, originalStart);
        long originalEnd = CommonHelper.getNightStart(dayDate);
        originalEnd = Math.max(endDateTime, originalEnd);

        QueryBuilder2 qb = new QueryBuilder2();
        qb.whereLongGreater(originalStart - 1000, "startDateTime");
        qb.and();
        qb.whereLongLess(originalEnd + 1000, "endDateTime");
        qb.orderAscending("startDateTime");

        ArrayList<SleepData> sleeps = ContentProviderDB.queryList(context, "7ab1b201-eee6-4ec5-b629-b62f2a6174e9", qb, SleepData.class, false);
        if (sleeps.size() == 0) {
            sleeps = new ArrayList<>();
            sleeps.add(new SleepData(startDateTime, endDateTime, 0, 0, 0, 0));
        }

        return sleeps;
    }

    public List<SleepIntervalData> getSleepDataIntervals(Context context) {
        return getSleepDataIntervals(context, startDateTime, endDateTime);
    }

    /**
     * Queries intervals inside the given bounds with one second of slack, ordered by start, and
     * stores them in the intervals field, replacing any cached list even when other bounds were
     * passed.
     */
    public List<SleepIntervalData> getSleepDataIntervals(Context context, long startDateTime, long endDateTime) {
        QueryBuilder2 qb = new QueryBuilder2();
        qb.whereLongGreater(startDateTime - 1000, "startDateTime");
        qb.and();
        qb.whereLongLess(endDateTime + 1000, "endDateTime");
        qb.orderAscending("startDateTime");

        this.intervals = ContentProviderDB.queryList(context, "b60ecb1e-e55f-4ba4-ab4f-b8b851798f7e", qb, SleepIntervalData.class, false);
        SleepRepository.getInstance();
        return this.intervals;
    }

    /**
     * Concatenates the heart data of every record from getSleepData in record order; with no
     * stored records, the placeholder record supplies the data.
     */
    public List<HeartMonitorData> getSleepHeartData(Context context, DataFilter filter) {
        List<HeartMonitorData> data = new ArrayList<>();
        List<SleepData> sleeps = getSleepData(context);
        for (SleepData sleepData : sleeps) {
            data.addAll(sleepData.getSleepHeartData(context, filter));
        }
        return data;
    }

    /**
     * Quality is the deep plus REM share of the chosen total. Nights under 120 minutes return 10,
     * and when awake is counted, an awake share over 20 percent returns 18. For 90 deep, 60 REM
     * and 480 total, the result is 150 * 100 / 480 = 31.25.
     */
    public double getSleepQuality(boolean includeAwakeDuration) {
        if (getTotalMinutes(includeAwakeDuration) < 120)
            return 10;
        if (includeAwakeDuration && getAwakePerc() > 20)
            return 18;
        return (double) (totalNREM + totalREMMinutes) * 100 / getTotalMinutes(includeAwakeDuration);
    }

    /**
     * Nights under 240 minutes get the zipped icon, and a valid device score then decides by
     * level. Otherwise, no deep minutes gives zipped, and an awake share over 20 percent with
     * awake counted gives neutral negative. Finally the quality value decides: below 18 is
     * negative, 18 to under 20 neutral negative, 20 up to and including 23 neutral positive, and
     * above 23 positive.
     */
    public int getSleepQualityDrawableId(boolean includeAwakeDuration) {
        if (getTotalMinutes(includeAwakeDuration) < 240) {
            return R.drawable.smile_zipped;
        }

        int nativeScore = getValidSleepScore();
        if (nativeScore > 0) {
            switch (getQualityLevelFromScore(nativeScore)) {
                case QUALITY_LEVEL_VERY_BAD:
                    return R.drawable.smile_negative;
                case QUALITY_LEVEL_FAIRLY_BAD:
                    return R.drawable.smile_neutral_negative;
                case QUALITY_LEVEL_FAIRLY_GOOD:
                    return R.drawable.smile_neutral_positive;
                case QUALITY_LEVEL_VERY_GOOD:
                    return R.drawable.smile_positive;
            }
        }

        if (totalNREM == 0) {
            return R.drawable.smile_zipped;
        }
        if (includeAwakeDuration && getAwakePerc() > 20) {
            return R.drawable.smile_neutral_negative;
        }
        double sleepQuality = getSleepQuality(includeAwakeDuration);
        if (sleepQuality < 18) {
            // very bad
            return R.drawable.smile_negative;
        } else if (sleepQuality >= 18 && sleepQuality < 20) {
            //fairly bad
            return R.drawable.smile_neutral_negative;
        } else if (sleepQuality >= 20 && sleepQuality <= 23) {
            //fairly good
            return R.drawable.smile_neutral_positive;
        } else {
            //very good
            return R.drawable.smile_positive;
        }
    }

    /**
     * Text form of the smile, using the same order of checks and the user's awake preference. It
     * gives ':-' under 240 minutes, and otherwise ':(' or ':)' by level or by quality, with 20 as
     * the split. It returns an empty string with no context, or with no deep minutes and no valid
     * device score.
     */
    public String getSleepQualitySmileText(Context context) {
        if (context == null) {
            return "";
        }

        UserPreferences userPreferences = UserPreferences.getInstance(context);
        boolean includeAwakeDuration = userPreferences.isSleepIncludeAwakeMinutes();

        if (getTotalMinutes(includeAwakeDuration) < 240) {
            return ":-";
        }

        int nativeScore = getValidSleepScore();
        if (nativeScore > 0) {
            switch (getQualityLevelFromScore(nativeScore)) {
                case QUALITY_LEVEL_VERY_BAD:
                case QUALITY_LEVEL_FAIRLY_BAD:
                    return ":(";
                case QUALITY_LEVEL_VERY_GOOD:
                case QUALITY_LEVEL_FAIRLY_GOOD:
                    return ":)";
            }
        }

        if (totalNREM == 0) {
            return "";
        }
        if (includeAwakeDuration && getAwakePerc() > 20) {
            return ":(";
        }
        double sleepQuality = getSleepQuality(includeAwakeDuration);
        if (sleepQuality < 18) {
            // very bad
            return ":(";
        } else if (sleepQuality >= 18 && sleepQuality < 20) {
            //fairly bad
            return ":(";
        } else if (sleepQuality >= 20 && sleepQuality < 23) {
            //fairly good
            return ":)";
        } else if (sleepQuality >= 23) {
            //very good
            return ":)";
        }
        return "";
    }

    /**
     * Uses the same checks as the smile text but returns localised strings. Nights under 240
     * minutes get the short-sleep text and a valid device score gives the score text. No deep
     * minutes gives the generic text, and over 20 percent awake when counted gives the
     * many-awakenings text. Otherwise one of four bands split at 18, 20 and 23 applies.
     */
    public String getSleepQualityText(Context context) {
        if (context == null) {
            return "";
        }

        UserPreferences userPreferences = UserPreferences.getInstance(context);
        boolean includeAwakeDuration = userPreferences.isSleepIncludeAwakeMinutes();

        if (getTotalMinutes(includeAwakeDuration) < 240) {
            return context.getString(R.string.sleep_quality_short);
        }

        int nativeScore = getValidSleepScore();
        if (nativeScore > 0) {
            return getSleepQualityTextFromScore(context, nativeScore);
        }

        if (totalNREM == 0) {
            return context.getString(R.string.sleep_quality_generic);
        }
        if (includeAwakeDuration && getAwakePerc() > 20) {
            return context.getString(R.string.sleep_quality_many_awakenings);
        }
        double sleepQuality = getSleepQuality(includeAwakeDuration);
        if (sleepQuality < 18) {
            // very bad
            return context.getString(R.string.sleep_quality_very_bad);
        } else if (sleepQuality >= 18 && sleepQuality < 20) {
            //fairly bad
            return context.getString(R.string.sleep_quality_fairly_bad);
        } else if (sleepQuality >= 20 && sleepQuality < 23) {
            //fairly good
            return context.getString(R.string.sleep_quality_fairly_good);
        } else if (sleepQuality >= 23) {
            //very good
            return context.getString(R.string.sleep_quality_very_good);
        }
        return "";
    }

    /**
     * Concatenates the SpO2 data of every record from getSleepData, with the placeholder record
     * used when none is stored.
     */
    public List<Spo2Data> getSleepSpo2Data(Context context, DataFilter filter) {
        List<Spo2Data> data = new ArrayList<>();
        List<SleepData> sleeps = getSleepData(context);
        for (SleepData sleepData : sleeps) {
            data.addAll(sleepData.getSleepSpo2Data(context, filter));
        }
        return data;
    }

    public long getStartDateTime() {
        return startDateTime;
    }

    public int getTotalDeep() {
        return totalNREM;
    }

    /**
     * Deep plus REM minutes; light minutes are not included.
     */
    public int getTotalGood() {
        return getTotalDeep() + getTotalREM();
    }

    public int getTotalLight() {
        return totalREM;
    }

    /**
     * A stored total of 480 with 30 awake minutes gives 480 with awake included and 450 without.
     */
    public int getTotalMinutes(boolean includeAwakeDuration) {
        if (includeAwakeDuration)
            return totalMinutes;
        else
            return totalMinutes - heartRateAvg;
    }

    public int getTotalREM() {
        return totalREMMinutes;
    }

    /**
     * Combines the device score, turn over and the total with awake included through
     * SleepScoreCalc; returns 0 when the device info is not valid, which callers treat as having
     * no score.
     */
    public int getValidSleepScore() {
        if (hasValidNativeInfo()) {
            SleepInfo info = getInfo();
            int nativeScore = info.nativeScore;
            boolean turnOverPresent = info.isTurnOverPresent();
            int turnOver = info.getTurnOver();
            int totalMinutesAwake = getTotalMinutes(true);
            return SleepScoreCalc.sleepScore(nativeScore, turnOver, totalMinutesAwake, turnOverPresent);
        }
        return 0;
    }

    /**
     * Device info counts only when all of these hold: a validity start is set, the user has not
     * edited the day, and at least one device value is nonzero. This day's window must also cover
     * the whole span from validFrom to validTo. Changing bounds through adjustStartEnd sets
     * userModified and so turns this off.
     */
    public boolean hasValidNativeInfo() {
        SleepInfo info = getInfo();
        if (info.validFrom > 0 && !userModified && (info.nativeDuration != 0 || info.nativeScore > 0 || info.nativeLight > 0 || info.nativeRem > 0 || info.nativeDeep > 0)) {
            if (startDateTime <= info.validFrom && endDateTime >= info.validTo) {
                return true;
            }
        }
        return false;
    }

    /**
     * A day of one minute or less, awake included, counts as empty.
     */
    public boolean isEmpty() {
        return getTotalMinutes(true) <= 1;
    }

    public boolean isJustCreated() {
        return justCreated;
    }

    /**
     * With a valid device score, good means a level of fairly good or better, which is a score of
     * 60 or more; otherwise it means a quality value of 20 or more.
     */
    public boolean isSleepQualityGood(boolean includeAwake) {
        int nativeScore = getValidSleepScore();
        if (nativeScore > 0) {
            return getQualityLevelFromScore(nativeScore) >= 2;
        }
        return getSleepQuality(includeAwake) >= 20;
    }


    public boolean isUserModified() {
        return userModified;
    }

    /**
     * Writes the cached SleepInfo back into xInfo and must run after changing getInfo() and before
     * saving. If getInfo was never called, infoCached is null and Gson stores the JSON for null,
     * which getInfo later reads back as a new empty SleepInfo.
     */
    public void prepareSave() {
        setInfo(infoCached);
    }

    /**
     * Recalculates with deletion of overlapping records turned on.
     */
    public void reCalc(Context c, SleepData newSleepData) {
        reCalc(c, newSleepData, true);
    }

    public void reCalc(Context c) {
        reCalc(c, null);
    }

    /**
     * Recalculates without deleting overlapping records. If the day ends up with zero minutes and
     * the user never edited it, the day row is deleted with the same provider call used for
     * overlapping records and false is returned; otherwise true is returned.
     */
    public boolean reCalcParserV9(Context c, SleepData newSleepData) {
        reCalc(c, newSleepData, false);
        if (totalMinutes == 0 && !isUserModified()) {
            Bundle bundle = ContentProviderDB.toBundle(this);
            ContentProviderDB.call(c, "452f6be9-e0cb-496d-8960-cb50aeca060a", bundle);
            return false;
        } else {
            return true;
        }
    }

    /**
     * Copies every stored field of another day, including its dayDate and xInfo; _dayDate,
     * infoCached and intervals are left as they were.
     */
    public void set(SleepDayData sleepDayData) {
        this.dayDate = sleepDayData.dayDate;
        this.startDateTime = sleepDayData.startDateTime;
        this.endDateTime = sleepDayData.endDateTime;
        this.totalREM = sleepDayData.totalREM;
        this.totalNREM = sleepDayData.totalNREM;
        this.totalREMMinutes = sleepDayData.totalREMMinutes;
        this.totalMinutes = sleepDayData.totalMinutes;
        this.heartRateAvg = sleepDayData.heartRateAvg;
        this.userModified = sleepDayData.userModified;
        this.justCreated = sleepDayData.justCreated;
        this.xInfo = sleepDayData.xInfo;
    }

    public void setAwake(int i) {
        heartRateAvg = i;
    }

    public void setDayDate(long dayDate) {
        this.dayDate = dayDate;
    }

    public void setEndDateTime(long endDateTime) {
        this.endDateTime = endDateTime;
    }

    /**
     * Keeps the object as the cache and stores its JSON, so getInfo and xInfo agree after this
     * call.
     */
    public void setInfo(SleepInfo info) {
        infoCached = info;
        Gson gson = new Gson();
        xInfo = gson.toJson(info);
    }

    public void setJustCreated(boolean justCreated) {
        this.justCreated = justCreated;
    }

    public void setStartDateTime(long startDateTime) {
        this.startDateTime = startDateTime;
    }

    public void setTotalDeep(int i) {
        totalNREM = i;
    }

    public void setTotalLight(int i) {
        totalREM = i;
    }

    public void setTotalMinutes(int i) {
        totalMinutes = i;
    }

    public void setTotalREMMinutes(int i) {
        totalREMMinutes = i;
    }

    public void setUserModified(boolean userModified) {
        this.userModified = userModified;
    }

    @Override
    public boolean skipRushId() {
        return false;
    }

    @Override
    public String toString() {
        return super.toString();
    }

    /**
     * Adds one record's minutes to this day and widens the window to include it. When justCreated
     * is set and the record's total with awake equals this day's total, the record is taken as
     * already counted and nothing changes. For a 300-minute day and a 120-minute record with 10
     * awake, the total becomes 420 and awake grows by 10.
     */
    public void updateMinutes(SleepData sleepData) {
        if (justCreated && totalMinutes == sleepData.getTotalMinutes(true)) {
            return;
        }
        this.startDateTime = Math.min(startDateTime, sleepData.getStartDateTime());
        this.endDateTime = Math.max(endDateTime, sleepData.getEndDateTime());

        totalMinutes += sleepData.getTotalMinutes(true);
        totalREM += sleepData.getTotalLight();
        totalNREM += sleepData.getTotalDeep();
        totalREMMinutes += sleepData.getTotalREMMinutes();
        setAwake(getAwake() + sleepData.getAwake());
    }

    /**
     * Queues a Spo2UpdateTask through DataSyncReceiver only when the given average differs from
     * the score stored in SleepInfo, so repeated calls with the same value queue nothing.
     */
    public void updateSpo2Avg(Context context, int spo2Avg) {
        if (getInfo().getScore() != spo2Avg) {
            DataSyncReceiver.requestQuery(context, "c15e2f1a-c953-415d-9b61-d1f3aab38ab8", null, new Spo2UpdateTask(this, spo2Avg, context));
        }
    }

    /**
     * Recomputes the total from its four parts; this is needed after the part setters, which do
     * not touch totalMinutes.
     */
    public void updateTotalMinutes() {
        this.totalMinutes = totalREM + totalNREM + getAwake() + totalREMMinutes;
    }

    /**
     * Extra sleep details stored as JSON in the day's xInfo. The SerializedName values are the
     * JSON keys in stored data, so renaming one would leave that field at its default when older
     * JSON is read. Fields without SerializedName, such as qualityBadge and qualityText, are
     * written by Gson under their Java names.
     */
    public static class SleepInfo implements Serializable {
        @SerializedName("b")
        @ExportKey(name = "b")
        private List<HeartRateSample> sleepEntries;

        @SerializedName("h")
        @ExportKey(name = "h")
        private List<TimeOffsetSample> heartEntries;

        @SerializedName("notes")
        @ExportKey(name = "notes")
        private String notes;

        @SerializedName("s")
        @ExportKey(name = "s")
        private int score;

        @SerializedName("turnOver")
        @ExportKey(name = "turnOver")
        private int turnOver;

        @SerializedName("mood")
        @ExportKey(name = "mood")
        private int mood = 0;

        @SerializedName("turnOverPresent")
        @ExportKey(name = "turnOverPresent")
        private boolean turnOverPresent;

        @SerializedName("cm")
        @ExportKey(name = "cm")
        private SleepDetailData extra;

        @SerializedName("ba")
        @ExportKey(name = "ba")
        private boolean flagB;

        @SerializedName("bb")
        @ExportKey(name = "bb")
        private boolean flagC;
        @SerializedName("bc")
        @ExportKey(name = "bc")
        private boolean flagD;
        @SerializedName("bd")
        @ExportKey(name = "bd")
        private boolean flagE;
        @SerializedName("be")
        @ExportKey(name = "be")
        private boolean flagF;
        @SerializedName("bf")
        @ExportKey(name = "bf")
        private boolean flagG;

        /**
         * Span the device values describe; hasValidNativeInfo requires a positive validFrom and a
         * day window that covers the whole span.
         */
        @SerializedName("ca")
        @ExportKey(name = "ca")
        public long validFrom;

        @SerializedName("cb")
        @ExportKey(name = "cb")
        public long validTo;

        /**
         * Device values; hasValidNativeInfo requires at least one of score, duration, light, REM
         * or deep to be nonzero.
         */
        @SerializedName("cc")
        @ExportKey(name = "cc")
        public int nativeScore;

        @SerializedName("cd")
        @ExportKey(name = "cd")
        public int nativeDuration;

        @SerializedName("ce")
        @ExportKey(name = "ce")
        public int nativeDeep;

        @SerializedName("cf")
        @ExportKey(name = "cf")
        public int nativeLight;

        @SerializedName("cg")
        @ExportKey(name = "cg")
        public int nativeAwake;

        @SerializedName("ch")
        @ExportKey(name = "ch")
        public int nativeRem;

        @SerializedName("ci")
        @ExportKey(name = "ci")
        public int nativeSpo2;

        @SerializedName("pV")
        @ExportKey(name = "pV")
        public int spo2Value;
        /** A quality badge (1 to 4) and text that replace the computed ones when set. */
        public int qualityBadge;
        public String qualityText;

        public final int getQualityBadge() {
            return this.qualityBadge;
        }

        public final String getQualityText() {
            return this.qualityText;
        }

        public final boolean isTurnOverPresent() {
            return this.turnOverPresent;
        }

        public final void setTurnOverPresent(boolean turnOverPresent) {
            this.turnOverPresent = turnOverPresent;
        }

        /**
         * Sets the flag stored under the key be, the same field that isFlagF reads.
         */
        public final void setEventFlag(boolean value) {
            this.flagF = value;
        }

        /**
         * Copies only the validity span and the device values; notes, mood, turn over, samples,
         * flags and spo2Value stay as they were.
         */
        public final void copyFrom(SleepInfo sleepInfo) {
            validFrom = sleepInfo.validFrom;
            validTo = sleepInfo.validTo;
            nativeScore = sleepInfo.nativeScore;
            nativeDuration = sleepInfo.nativeDuration;
            nativeDeep = sleepInfo.nativeDeep;
            nativeLight = sleepInfo.nativeLight;
            nativeAwake = sleepInfo.nativeAwake;
            nativeRem = sleepInfo.nativeRem;
            nativeSpo2 = sleepInfo.nativeSpo2;
        }

        /**
         * When no list was stored, creates an empty one and keeps it, so items added to the result
         * stay in this object and are serialised later.
         */
        public final List getSleepEntries() {
            List<HeartRateSample> entries = this.sleepEntries;
            if (entries == null) {
                entries = new ArrayList<>();
                this.sleepEntries = entries;
            }

            return entries;
        }

        /**
         * Same lazy creation as getSleepEntries, so additions to the returned list are kept.
         */
        public final List getHeartEntries() {
            List<TimeOffsetSample> entries = this.heartEntries;
            if (entries == null) {
                entries = new ArrayList<>();
                this.heartEntries = entries;
            }

            return entries;
        }

        /**
         * True when any of the six boolean flags is set.
         */
        public final boolean hasAnyFlag() {

            return this.flagB || this.flagC || this.flagD || this.flagE || this.flagF || this.flagG;
        }

        public final boolean isFlagB() {
            return this.flagB;
        }

        public final boolean isFlagE() {
            return this.flagE;
        }

        public final boolean isFlagG() {
            return this.flagG;
        }

        public final boolean isFlagC() {
            return this.flagC;
        }

        public final boolean isFlagD() {
            return this.flagD;
        }

        public final boolean isFlagF() {
            return this.flagF;
        }

        public final void setFlagB(boolean value) {
            this.flagB = value;
        }

        public final void setFlagE(boolean value) {
            this.flagE = value;
        }

        public final void setFlagG(boolean value) {
            this.flagG = value;
        }

        public final void setFlagC(boolean value) {
            this.flagC = value;
        }

        public final SleepDetailData getExtra() {
            return this.extra;
        }

        public final void setExtra(SleepDetailData extra) {
            this.extra = extra;
        }

        public final int getMood() {
            return this.mood;
        }

        public final void setMood(int mood) {
            this.mood = mood;
        }

        public final void setFlagD(boolean value) {
            this.flagD = value;
        }

        public final int getScore() {
            return this.score;
        }

        public final void setScore(int score) {
            this.score = score;
        }

        public final String getNotes() {
            return this.notes;
        }

        public final void setNotes(String notes) {
            this.notes = notes;
        }

        public final int getTurnOver() {
            return this.turnOver;
        }

        public final void setTurnOver(int turnOver) {
            this.turnOver = turnOver;
        }

        /**
         * One stored sample pairing a time in seconds with a heart rate.
         */
        public static class HeartRateSample implements Serializable, TextInfoProvider {

            @SerializedName("t")
            @ExportKey(name = "t")
            public int time;

            @SerializedName("b")
            @ExportKey(name = "b")
            public int heartRate;

            public final String formatTime(Context context) {
                try {
                    // time holds seconds; multiplying by 1000L in long arithmetic avoids the int
                    // overflow that any value above about 2,147,483 seconds would cause. A
                    // formatting error yields an empty string.
                    Date date = new Date(time * 1000L);
                    DateFormat dateFormat = CommonHelper.getTimeFormat(java.text.DateFormat.SHORT, context);
                    return dateFormat.format(date);
                } catch (Exception e) {
                    return "";
                }
            }

            @Override
            public final boolean equals(Object obj) {
                if (obj instanceof HeartRateSample && time == ((HeartRateSample) obj).time) {
                    return true;
                }

                return false;
            }

            @Override
            public final String getTextInfo(Context context) {
                // Date and time on the first line, then the value with its localised unit appended
                // by TimeUtils.
                StringBuilder builder = new StringBuilder(CommonHelper.formatDateTimeLocale(context, time * 1000L)).append("\n");
                return TimeUtils.appendWithString(heartRate, R.string.heart_bpm, context, " ", builder);
            }
        }

        /**
         * One stored sample pairing a time in seconds with a delay in milliseconds.
         */
        public static class TimeOffsetSample implements Serializable, TextInfoProvider {

            @SerializedName("t")
            @ExportKey(name = "t")
            public int time;

            @SerializedName("b")
            @ExportKey(name = "b")
            public int delayMsec;

            @Override
            public final boolean equals(Object obj) {
                if (obj instanceof TimeOffsetSample && time == ((TimeOffsetSample) obj).time) {
                    return true;
                }

                return false;
            }

            @Override
            public final String getTextInfo(Context context) {
                StringBuilder builder = new StringBuilder(CommonHelper.formatDateTimeLocale(context, time * 1000L)).append("\n");
                return TimeUtils.appendWithString(delayMsec, R.string.msec, context, " ", builder);
            }
        }
    }

}
