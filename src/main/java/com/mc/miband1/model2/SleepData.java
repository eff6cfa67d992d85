/*
 * Holds one sleep session: its start and end in epoch milliseconds, per-stage minute totals,
 * turnover and heart data, and a list of stage intervals. The intervals are loaded from the
 * content provider on first use or built from light-sleep data, and the totals are then recomputed
 * from them. Changing the session bounds edits or deletes the stored intervals before the totals
 * are recomputed. Three flat formats serialize the record: an Android Parcel, a container Parcel
 * that carries the intervals, and a versioned GSheets Parcel; each reader must read fields in the
 * same order its writer wrote them.
 */
package com.mc.miband1.model2;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.format.DateUtils;

import com.mc.miband1.R;
import com.mc.miband1.helper.db.ContentProviderDB;
import com.mc.miband1.model.UserPreferences;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import unnamed.CommonHelper;
import unnamed.DataFilter;
import unnamed.DatabaseInitializer;
import unnamed.DbIgnore;
import unnamed.DbRecord;
import unnamed.GSheetsRecord;
import unnamed.HeartDataFilter;
import unnamed.DbPrimaryKey;
import unnamed.LightSleepInterval;
import unnamed.ListUtils;
import unnamed.ParcelCreator;
import unnamed.QueryBuilder2;
import unnamed.SleepScoreCalc;
import unnamed.SleepRepository;
import unnamed.SyncItem;

/**
 * The primary key named here is the same value getId returns as a string, and compareTo orders
 * records by it.
 */
@DbPrimaryKey(name = "startDateTime")
public class SleepData implements DbRecord, Parcelable, Serializable, SyncItem, GSheetsRecord, Comparable<SleepData> {

    private static final String TAG = "SleepData";
    public static final int GSHEETS_VERSION1 = 1;
    public static final Creator<SleepData> CREATOR = new ParcelCreator(16);

    @DbIgnore
    private List<SleepIntervalData> intervals = new ArrayList<>();
    @DbIgnore
    private List<ActivityData> activityDataList = new ArrayList<>();
    @DbIgnore
    private List<LightSleepInterval> intervalsLight = new ArrayList<>();
    private long startDateTime;
    private long endDateTime;
    @DbIgnore
    private int startIndex;
    @DbIgnore
    private int endIndex;
    private int totalREM;
    private int totalNREM;
    private int totalREMMinutes;
    /**
     * getAwake and setAwake read and write this field, so it holds awake minutes rather than a
     * heart rate.
     */
    private int heartRateAvg;
    private int totalMinutes;
    /**
     * Only the Parcel constructor sets this; getIdUpdate returns it and clearIdUpdate resets it to
     * 0.
     */
    @DbIgnore
    private long _startDateTime;
    private boolean userModified;
    @DbIgnore
    private int turnOver;
    @DbIgnore
    private boolean turnOverPresent;
    private int hrAvg;
    @DbIgnore
    private int nonwearMinutes;
    @DbIgnore
    private SleepDayData.SleepInfo nativeSleepInfo;

    /**
     * Takes seconds and stores milliseconds, so 90 seconds becomes 90000; the totals stay 0 until
     * calculateTotalsFromIntervals or calcTotalMinutes runs.
     */
    public SleepData(long startSeconds, long endSeconds, int startIndex, int endIndex) {
        this.startDateTime = startSeconds * 1000;
        this.endDateTime = endSeconds * 1000;
        this.startIndex = startIndex;
        this.endIndex = endIndex;
        this.intervals = new ArrayList<>();
    }


    public SleepData(long startDateTime, long endDateTime, int totalREM, int totalNREM, int heartRateAvg) {
        this(startDateTime, endDateTime, totalREM, totalNREM, 0, heartRateAvg);
    }

    /**
     * totalMinutes is the span rounded to the nearest minute, so a 90000 ms span gives 1.5 and
     * rounds to 2, while 89000 ms gives 1.
     */
    public SleepData(long startDateTime, long endDateTime, int totalREM, int totalNREM, int totalREMMinutes, int heartRateAvg) {
        this.startDateTime = startDateTime;
        this.endDateTime = endDateTime;
        this.totalREM = totalREM;
        this.totalNREM = totalNREM;
        this.totalREMMinutes = totalREMMinutes;
        this.heartRateAvg = heartRateAvg;
        this.totalMinutes = (int)Math.round((endDateTime - startDateTime) / 60000.0);
    }

    public SleepData() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; totalMinutes comes before
     * heartRateAvg here, the opposite of the container format. A null interval array becomes an
     * empty list.
     */
    public SleepData(Parcel in) {
        _startDateTime = in.readLong();
        startDateTime = in.readLong();
        endDateTime = in.readLong();
        totalREM = in.readInt();
        totalNREM = in.readInt();
        totalREMMinutes = in.readInt();
        totalMinutes = in.readInt();
        heartRateAvg = in.readInt();
        userModified = in.readByte() != 0;
        Parcelable[] temp = in.readParcelableArray(SleepIntervalData.class.getClassLoader());
        ArrayList list = new ArrayList<>();
        if(temp != null) {
            for(Parcelable parcelable : temp)
                list.add(parcelable);
        }
        this.intervals = list;
        turnOver = in.readInt();
        turnOverPresent = in.readByte() != 0;
        hrAvg = in.readInt();
        nativeSleepInfo = (SleepDayData.SleepInfo) in.readSerializable();
    }

    public List<SleepIntervalData> calcIntervals(Context context) {
        return calcIntervals(context, startDateTime, endDateTime);
    }

    /**
     * Queries only when no intervals are cached, and only then do the bounds passed in matter. The
     * window is widened by one second on each side so that intervals sharing the session edges are
     * included. Results are sorted by start and kept on this instance for later calls.
     */
    public List<SleepIntervalData> calcIntervals(Context context, long startDateTime, long endDateTime) {
        if(intervals == null || intervals.size() == 0) {
            QueryBuilder2 qb = new QueryBuilder2();
            qb.whereLongGreater(startDateTime - 1000, "startDateTime");
            qb.and();
            qb.whereLongLess(endDateTime + 1000, "endDateTime");
            qb.orderAscending("startDateTime");
            intervals = ContentProviderDB.queryList(context, "b60ecb1e-e55f-4ba4-ab4f-b8b851798f7e", qb, SleepIntervalData.class, false);
        }
        SleepRepository.getInstance();
        return intervals;
    }

    /**
     * Each interval starts where the previous one started plus its duration plus one minute. With
     * a 23:00 start and durations of 30 and 20, the second interval starts at 23:31. The first
     * start and the last end are then pinned to the session bounds so the list spans the whole
     * session.
     */
    public void calcIntervalsFromLightData() {
        if(intervalsLight != null) {
            this.intervals = new ArrayList<>();
            long startTime = startDateTime;
            for(LightSleepInterval d : intervalsLight) {
                SleepIntervalData sid = new SleepIntervalData(d, startTime);
                intervals.add(sid);
                startTime += (d.getDuration() + 1) * 60000;
            }
            if(intervals.size() > 0) {
                intervals.get(0).setStartDateTime(startDateTime);
                ((SleepIntervalData) ListUtils.getFromEnd(1, intervals)).setEndDateTime(endDateTime);
            }
        }
    }

    /**
     * Uses the same lazy load as calcIntervals, then has each interval work out and store its own
     * heart average; with no stored intervals the loop does nothing.
     */
    public void calcIntervalsHeartAvg(Context context) {
        if(intervals == null || intervals.size() == 0) {
            QueryBuilder2 qb = new QueryBuilder2();
            qb.whereLongGreater(startDateTime - 1000, "startDateTime");
            qb.and();
            qb.whereLongLess(endDateTime + 1000, "endDateTime");
            qb.orderAscending("startDateTime");
            intervals = ContentProviderDB.queryList(context, "b60ecb1e-e55f-4ba4-ab4f-b8b851798f7e", qb, SleepIntervalData.class, false);

        }
        for(SleepIntervalData sleepIntervalData : intervals) {
            sleepIntervalData.calcIntervalsHeartAvgAndSave(context);
        }
    }

    public Calendar getStartDateTimeCalendar() {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(startDateTime);
        return cal;
    }

    public Calendar getEndDateTimeCalendar() {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(endDateTime);
        return cal;
    }

    public long getStartDateTime() {
        return startDateTime;
    }

    public long getEndDateTime() {
        return endDateTime;
    }

    public int getTotalDeep() {
        return totalNREM;
    }

    public int getTotalLight() {
        return totalREM;
    }

    /**
     * Passing false removes the awake minutes, so with 480 total and 30 awake the result is 450.
     */
    public int getTotalMinutes(boolean calcAwake) {
        int minutes = totalMinutes;
        if (!calcAwake) {
            minutes -= heartRateAvg;
        }
        return minutes;
    }

    /**
     * Keyed on the end time, so a session that crosses midnight belongs to the day on which it
     * ended.
     */
    public long getSleepDayDataTime() {
        return SleepDayData.getSleepDayDataTime(endDateTime);
    }

    /**
     * When no stored day record exists for the end time, one is built from this session's totals
     * and turnover and marked as just created. This method does not persist it.
     */
    public SleepDayData getSleepDayData(Context context) {
        SleepDayData sleepDataDay = SleepDayData.getSleepDayData(context, endDateTime);
        if (sleepDataDay == null) {
            sleepDataDay = new SleepDayData(startDateTime, endDateTime, totalREM, totalNREM, totalREMMinutes, getAwake(), totalMinutes);
            sleepDataDay.getInfo().setTurnOver(turnOver);
            sleepDataDay.getInfo().setTurnOverPresent(turnOverPresent);
            sleepDataDay.prepareSave();
            sleepDataDay.setJustCreated(true);
        }
        return sleepDataDay;
    }

    public int getStartIndex() {
        return startIndex;
    }

    public int getEndIndex() {
        return endIndex;
    }

    public int getTotalREMMinutes() {
        return totalREMMinutes;
    }

    public boolean containsTime(long time, boolean exclusive) {
        if(exclusive)
            return this.startDateTime < time && time < this.endDateTime;
        else
            return this.startDateTime <= time && time <= this.endDateTime;
    }

    /**
     * A span of less than 61 seconds, such as 60000 ms, counts as missing.
     */
    public boolean isMissing() {
        return endDateTime - startDateTime < 61000;
    }

    public void setEndDateTime(long endDateTime) {
        this.endDateTime = endDateTime;
    }

    public void setStartDateTime(long startDateTime) {
        this.startDateTime = startDateTime;
    }

    public void setTotalREM(int totalREM) {
        this.totalREM = totalREM;
    }

    public void setTotalNREM(int totalNREM) {
        this.totalNREM = totalNREM;
    }

    public void setTotalREMMinutes(int totalREMMinutes) {
        this.totalREMMinutes = totalREMMinutes;
    }

    public void setStartIndex(int startIndex) {
        this.startIndex = startIndex;
    }

    public void setEndIndex(int endIndex) {
        this.endIndex = endIndex;
    }

    public int getAwake() {
        return heartRateAvg;
    }

    public void setAwake(int awake) {
        this.heartRateAvg = awake;
    }

    private void addAwake(int m) {
        heartRateAvg += m;
    }

    /**
     * With no intervals and lookForDb false, the method returns and leaves the totals untouched.
     * Otherwise every total is reset and then rebuilt: type 7 minutes go to awake, 5 to totalNREM,
     * 4 to totalREM and 8 to totalREMMinutes. Intervals of any other type add nothing, so their
     * minutes also drop out of totalMinutes.
     */
    public void calculateTotalsFromIntervals(Context context, boolean lookForDb) {
        if(intervals == null || intervals.size() == 0) {
            if (!lookForDb)
                return;
            else
                calcIntervals(context);
        }
        totalMinutes = 0;
        totalNREM = 0;
        totalREM = 0;
        totalREMMinutes = 0;
        setAwake(0);
        for(SleepIntervalData sleepIntervalData : intervals) {
            if(sleepIntervalData.getType() == 7) {
                addAwake(sleepIntervalData.getDurationMinutes());
            } else if(sleepIntervalData.getType() == 5)
                totalNREM += sleepIntervalData.getDurationMinutes();
            else if(sleepIntervalData.getType() == 4)
                totalREM += sleepIntervalData.getDurationMinutes();
            else if(sleepIntervalData.getType() == 8)
                totalREMMinutes += sleepIntervalData.getDurationMinutes();
        }
        calcTotalMinutes();
    }

    /**
     * Sums the four buckets instead of measuring the span, so 200 light, 150 deep, 30 awake and 60
     * REM minutes give 440 even if the span is longer.
     */
    public void calcTotalMinutes() {
        int sleepMinutes = totalNREM + totalREM;
        totalMinutes = sleepMinutes + getAwake() + totalREMMinutes;
    }

    /**
     * Loads the intervals first so that the stored ones can be edited. The interval containing the
     * new start is retyped to 4, trimmed and saved through the provider. Earlier intervals are
     * gathered into a separate list and deleted afterwards, because removing them during the loop
     * would break the iteration. The second calcIntervals queries again only if every interval was
     * removed.
     */
    public void adjustStartDateTime(Context context, long newStartDateTime) {
        calcIntervals(context);
        ArrayList<SleepIntervalData> intervalsToRemove = new ArrayList<>();
        for(SleepIntervalData s : intervals) {
            if(s.containsTime(newStartDateTime)) {
                s.setType(4);
                s.setStartDateTime(newStartDateTime);
                ContentProviderDB.call(context, "34a857d4-97b5-4002-b6d3-57b0f6f3b38b", ContentProviderDB.serialize(s));
            } else if(s.isBefore(newStartDateTime)) {
                intervalsToRemove.add(s);
            }
        }
        for(SleepIntervalData toDelete : intervalsToRemove) {
            ContentProviderDB.call(context, "452f6be9-e0cb-496d-8960-cb50aeca060a", ContentProviderDB.serialize(toDelete));
        }
        intervals.removeAll(intervalsToRemove);
        this.startDateTime = newStartDateTime;
        calcIntervals(context);
        calculateTotalsFromIntervals(context, true);
    }

    /**
     * Mirrors adjustStartDateTime at the other end: the interval containing the new end is retyped
     * to 4, trimmed and saved, later intervals are deleted, and the totals are recomputed from
     * what remains.
     */
    public void adjustEndDateTime(Context context, long newEndDateTime) {
        calcIntervals(context);
        ArrayList<SleepIntervalData> intervalsToRemove = new ArrayList<>();
        for(SleepIntervalData s : intervals) {
            if(s.containsTime(newEndDateTime)) {
                s.setType(4);
                s.setEndDateTime(newEndDateTime);
                ContentProviderDB.call(context, "34a857d4-97b5-4002-b6d3-57b0f6f3b38b", ContentProviderDB.serialize(s));
            } else if(s.isAfter(newEndDateTime)) {
                intervalsToRemove.add(s);
            }
        }
        for(SleepIntervalData toDelete : intervalsToRemove) {
            ContentProviderDB.call(context, "452f6be9-e0cb-496d-8960-cb50aeca060a", ContentProviderDB.serialize(toDelete));
        }
        intervals.removeAll(intervalsToRemove);
        this.endDateTime = newEndDateTime;
        calcIntervals(context);
        calculateTotalsFromIntervals(context, true);
    }

    public boolean isUserModified() {
        return userModified;
    }

    public void setUserModified(boolean userModified) {
        this.userModified = userModified;
    }

    /**
     * Returns null when there are no intervals; this method never queries the database.
     */
    public SleepIntervalData getIntervalFirst() {
        if(intervals == null || intervals.size() == 0)
            return null;
        return intervals.get(0);
    }

    public SleepIntervalData getIntervalLast() {
        if(intervals == null || intervals.size() == 0)
            return null;
        return (SleepIntervalData) ListUtils.getFromEnd(1, intervals);
    }

    /**
     * Takes the other record's start and keeps this record's end, and the span is truncated to
     * whole minutes here. Deep, REM and awake minutes are added together, and light is whatever
     * remains. With a 480 minute span, 150 deep, 20 awake and 60 REM, light becomes 250. The
     * result can go negative, which isInvalid detects.
     */
    public void mergeSleepData(SleepData sleepData) {
        startDateTime = sleepData.startDateTime;
        totalMinutes = (int) ((endDateTime - startDateTime) / 60000);
        totalNREM += sleepData.totalNREM;
        totalREMMinutes += sleepData.totalREMMinutes;
        setAwake(getAwake() + sleepData.getAwake());
        totalREM = totalMinutes - totalNREM - getAwake() - totalREMMinutes;
    }

    public void setIntervalsCalc(List<SleepIntervalData> intervals) {
        this.intervals = intervals;
    }

    public void setTurnOver(int turnOver) {
        this.turnOver = turnOver;
    }

    public int getTurnOver() {
        return turnOver;
    }

    public void setTurnOverPresent(boolean turnOverPresent) {
        this.turnOverPresent = turnOverPresent;
    }

    public boolean isTurnOverPresent() {
        return turnOverPresent;
    }

    public void setHrAvg(int hrAvg) {
        this.hrAvg = hrAvg;
    }

    /**
     * Deep minutes as a percentage of total minutes, so 100 deep out of 480 gives about 20.8.
     * Totals under 120 minutes return a flat 10.
     */
    private double getSleepQuality(boolean includeAwake) {
        if (getTotalMinutes(includeAwake) < 120)
            return 10;
        return (double) totalNREM * 100 / (double) getTotalMinutes(includeAwake);
    }

    public List<ActivityData> getActivityDataList() {
        return activityDataList;
    }

    public void setActivityDataList(List<ActivityData> activityDataList) {
        this.activityDataList = activityDataList;
    }

    public String getStartDateShort(Context context) {
        return DateUtils.formatDateTime(context, startDateTime, DateUtils.FORMAT_NUMERIC_DATE | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_NO_YEAR);
    }

    public String getEndDateShort(Context context) {
        return DateUtils.formatDateTime(context, endDateTime, DateUtils.FORMAT_NUMERIC_DATE | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_NO_YEAR);
    }

    /**
     * Seconds above 30 round the shown time up, so 22:14:45 displays as 22:15 and 22:14:30 as
     * 22:14. Any exception, for example from the format lookup, yields an empty string.
     */
    public String getStartTimeShort(Context context) {
        try {
            DateFormat df = CommonHelper.getTimeFormat(DateFormat.SHORT, context);
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(startDateTime);
            if (calendar.get(Calendar.SECOND) > 30) {
                calendar.set(Calendar.SECOND, 0);
                calendar.add(Calendar.MINUTE, 1);
            }
            return df.format(calendar.getTime());
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Uses the same rounding rule as getStartTimeShort, applied to the end time.
     */
    public String getEndTimeShort(Context context) {
        try {
            DateFormat df = CommonHelper.getTimeFormat(DateFormat.SHORT, context);
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(endDateTime);
            if (calendar.get(Calendar.SECOND) > 30) {
                calendar.set(Calendar.SECOND, 0);
                calendar.add(Calendar.MINUTE, 1);
            }
            return df.format(calendar.getTime());
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Sessions under four hours, counted with or without awake minutes according to the user
     * preference, get no text. A positive native score takes priority and is combined with
     * turnover and the span in minutes. Otherwise the deep-sleep percentage picks a band: 19 maps
     * to fairly bad and 21 to fairly good.
     */
    public String getSleepQualityText(Context context) {
        if (context == null)
            return "";
        if (getTotalMinutes(UserPreferences.getInstance(context).isSleepIncludeAwakeMinutes()) < (60 * 4))
            return "";
        if (nativeSleepInfo != null && nativeSleepInfo.nativeScore > 0) {
            int score = SleepScoreCalc.sleepScore(nativeSleepInfo.nativeScore, turnOver, (double) (endDateTime - startDateTime) / 60000, turnOverPresent);
            return SleepDayData.getSleepQualityTextFromScore(context, score);
        }
        if (totalNREM == 0)
            return context.getString(R.string.sleep_quality_generic);
        double quality = getSleepQuality(UserPreferences.getInstance(context).isSleepIncludeAwakeMinutes());
        if (quality < 18) {
            return context.getString(R.string.sleep_quality_very_bad);
        } else if (quality >= 18 && quality < 20) {
            return context.getString(R.string.sleep_quality_fairly_bad);
        } else if (quality >= 20 && quality < 23) {
            return context.getString(R.string.sleep_quality_fairly_good);
        } else if (quality >= 23) {
            return context.getString(R.string.sleep_quality_very_good);
        }
        return "";
    }

    /**
     * Selects samples whose timestamp falls within the session widened by one second at each end.
     * Without an enabled filter the intensity must exceed 1; otherwise it is bounded by the
     * filter's min and max. A non-null filter must be a HeartDataFilter, or the cast throws.
     */
    public List<HeartMonitorData> getSleepHeartData(Context context, DataFilter intensityFilter) {
        QueryBuilder2 qb = new QueryBuilder2();
        qb.whereLongGreater(startDateTime - 1000, "timestamp");
        qb.and();
        qb.whereLongLess(endDateTime + 1000, "timestamp");
        if(intensityFilter == null || !((HeartDataFilter)intensityFilter).isEnabled()) {
            qb.and();
            qb.whereIntGreater(1, "intensity");
        } else {
            qb.and();
            qb.whereIntGreater(((HeartDataFilter)intensityFilter).getMin(), "intensity");
            qb.and();
            qb.whereIntLess(((HeartDataFilter)intensityFilter).getMax(), "intensity");
        }
        qb.orderAscending("timestamp");
        return ContentProviderDB.queryList(context, "2ace62c8-a7d2-40b8-87b3-0a52eea641ef", qb, HeartMonitorData.class, false);
    }

    /**
     * Applies the same window and filter rules as getSleepHeartData, but to the value column of
     * SpO2 samples.
     */
    public List<Spo2Data> getSleepSpo2Data(Context context, DataFilter intensityFilter) {
        QueryBuilder2 qb = new QueryBuilder2();
        qb.whereLongGreater(startDateTime - 1000, "timestamp");
        qb.and();
        qb.whereLongLess(endDateTime + 1000, "timestamp");
        if(intensityFilter == null || !((HeartDataFilter)intensityFilter).isEnabled()) {
            qb.and();
            qb.whereIntGreater(1, "value");
        } else {
            qb.and();
            qb.whereIntGreater(((HeartDataFilter)intensityFilter).getMin(), "value");
            qb.and();
            qb.whereIntLess(((HeartDataFilter)intensityFilter).getMax(), "value");
        }
        qb.orderAscending("timestamp");
        return ContentProviderDB.queryList(context, "769f2a05-9ccb-4983-bd11-30ea9a219fab", qb, Spo2Data.class, false);
    }

    /**
     * Any negative total marks the record as invalid; such values can come from remainder
     * arithmetic in mergeSleepData or split21.
     */
    public boolean isInvalid() {
        return totalMinutes < 0 || totalNREM < 0 || totalREM < 0 || totalREMMinutes < 0;
    }

    public SleepDayData.SleepInfo getNativeSleepInfo() {
        return nativeSleepInfo;
    }

    public void setNativeSleepInfo(SleepDayData.SleepInfo nativeSleepInfo) {
        this.nativeSleepInfo = nativeSleepInfo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String getId() {
        return String.valueOf(startDateTime);
    }

    @Override
    public boolean skipRushId() {
        return false;
    }

    @Override
    public String getIdUpdate() {
        return String.valueOf(_startDateTime);
    }

    @Override
    public void clearIdUpdate() {
        _startDateTime = 0L;
    }

    /**
     * Reads the layout that writeParcelContainer writes: the date string and the placeholder int
     * are read and discarded, then comes a count followed by that many intervals. A single
     * SleepIntervalData serves as the reader for every entry.
     */
    public SleepData readParcelContainer(Parcel in) {
        SleepData sleepData = new SleepData();
        sleepData.startDateTime = in.readLong();
        sleepData.endDateTime = in.readLong();
        in.readString();
        sleepData.totalREM = in.readInt();
        sleepData.totalNREM = in.readInt();
        sleepData.totalREMMinutes = in.readInt();
        sleepData.heartRateAvg = in.readInt();
        sleepData.totalMinutes = in.readInt();
        sleepData.turnOver = in.readInt();
        sleepData.hrAvg = in.readInt();
        in.readInt();
        sleepData.intervals = new ArrayList<>();
        int count = in.readInt();
        SleepIntervalData intervalData = new SleepIntervalData();
        for(int i = 0;i < count;i++)
            sleepData.intervals.add(intervalData.readParcelContainer(in));
        return sleepData;
    }

    @Override
    public void writeParcelContainer(Parcel parcel) {
        parcel.writeLong(startDateTime);
        parcel.writeLong(endDateTime);
        Date date = new Date();
        date.setTime(endDateTime);
        parcel.writeString(new SimpleDateFormat("yyyy-MM-dd").format(date));
        parcel.writeInt(totalREM);
        parcel.writeInt(totalNREM);
        parcel.writeInt(totalREMMinutes);
        parcel.writeInt(heartRateAvg);
        parcel.writeInt(totalMinutes);
        parcel.writeInt(turnOver);
        parcel.writeInt(hrAvg);
        parcel.writeInt(0);
        if(intervals == null)
            intervals = new ArrayList<>();
        parcel.writeInt(intervals.size());
        for(SleepIntervalData intervalData : intervals)
            intervalData.writeParcelContainer(parcel);
    }

    @Override
    public void writeParcelContainerGSheets(Parcel parcel) {
        parcel.writeInt(GSHEETS_VERSION1);
        parcel.writeLong(startDateTime);
        parcel.writeLong(endDateTime);
        parcel.writeInt(DatabaseInitializer.getTimeZoneOffsetSeconds());
        Date date = new Date();
        date.setTime(endDateTime);
        parcel.writeString(new SimpleDateFormat("yyyy-MM-dd").format(date));
        parcel.writeInt(totalREM);
        parcel.writeInt(totalNREM);
        parcel.writeInt(totalREMMinutes);
        parcel.writeInt(heartRateAvg);
        parcel.writeInt(totalMinutes);
        parcel.writeInt(turnOver);
        parcel.writeInt(hrAvg);
        parcel.writeInt(0);
    }

    /**
     * An unrecognized version returns a record with default fields and leaves the rest of the
     * parcel unread.
     */
    public SleepData readParcelContainerGSheets(Parcel parcel) {
        int version = parcel.readInt();
        SleepData sleepData = new SleepData();
        if(version == GSHEETS_VERSION1) {
            sleepData.startDateTime = parcel.readLong();
            sleepData.endDateTime = parcel.readLong();
            parcel.readInt();
            parcel.readString();
            sleepData.totalREM = parcel.readInt();
            sleepData.totalNREM = parcel.readInt();
            sleepData.totalREMMinutes = parcel.readInt();
            sleepData.heartRateAvg = parcel.readInt();
            sleepData.totalMinutes = parcel.readInt();
            sleepData.turnOver = parcel.readInt();
            sleepData.hrAvg = parcel.readInt();
            parcel.readInt();
        }
        return sleepData;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeLong(_startDateTime);
        parcel.writeLong(startDateTime);
        parcel.writeLong(endDateTime);
        parcel.writeInt(totalREM);
        parcel.writeInt(totalNREM);
        parcel.writeInt(totalREMMinutes);
        parcel.writeInt(totalMinutes);
        parcel.writeInt(heartRateAvg);
        parcel.writeByte((byte) (userModified ? 1 : 0));
        parcel.writeParcelableArray((SleepIntervalData[]) CommonHelper.toArray(SleepIntervalData.class, intervals), 0);
        parcel.writeInt(turnOver);
        parcel.writeByte((byte) (turnOverPresent ? 1 : 0));
        parcel.writeInt(hrAvg);
        parcel.writeSerializable(nativeSleepInfo);
    }

    /**
     * Copies every persisted and display field, but assigns the interval list by reference, so
     * both records share one list. _startDateTime, startIndex, endIndex, activityDataList and
     * nonwearMinutes are not copied.
     */
    public void set(SleepData sleepData) {
        startDateTime = sleepData.startDateTime;
        endDateTime = sleepData.endDateTime;
        totalREM = sleepData.totalREM;
        totalNREM = sleepData.totalNREM;
        totalREMMinutes = sleepData.totalREMMinutes;
        totalMinutes = sleepData.totalMinutes;
        heartRateAvg = sleepData.heartRateAvg;
        userModified = sleepData.userModified;
        intervals = sleepData.intervals;
        turnOver = sleepData.turnOver;
        turnOverPresent = sleepData.turnOverPresent;
        hrAvg = sleepData.hrAvg;
        nativeSleepInfo = sleepData.nativeSleepInfo;
    }

    public int getNonwearMinutes() {
        return nonwearMinutes;
    }

    public void setNonwearMinutes(int nonwearMinutes) {
        this.nonwearMinutes = nonwearMinutes;
    }

    public List<SleepIntervalData> getIntervals() {
        return intervals;
    }

    public void setIntervals(List<SleepIntervalData> intervals) {
        this.intervals = intervals;
    }

    /**
     * Fails on a null list; setIntervals and setIntervalsCalc both accept null.
     */
    public void clearIntervals() {
        this.intervals.clear();
    }

    public void setTotalMinutes(int totalMinutes) {
        this.totalMinutes = totalMinutes;
    }

    @Override
    public int compareTo(SleepData o) {
        return Long.compare(startDateTime, o.startDateTime);
    }

    /**
     * Keeps only intervals that lie fully between the session start and the split point, each
     * bound widened by one second, taking them from memory if present and from the database
     * otherwise. An interval is counted only if it starts more than 60 seconds after the last
     * counted one; lastStart begins at 0, so the first interval always counts. The new record ends
     * 10 seconds before the split, its sixth argument carries the awake minutes, and it receives
     * the filtered intervals.
     */
    public SleepData split21(Context context) {
        List<SleepIntervalData> intervalData;
        long split = CommonHelper.getNightStart(startDateTime);
        if (intervals != null && intervals.size() > 0) {
            intervalData = new ArrayList<>();
            for (SleepIntervalData sid : intervals)
                if (sid.getStartDateTime() > startDateTime - 1000 && sid.getEndDateTime() < split + 1000)
                    intervalData.add(sid);
        } else {
            QueryBuilder2 qb = new QueryBuilder2();
            qb.whereLongGreater(startDateTime - 1000, "startDateTime");
            qb.and();
            qb.whereLongLess(split + 1000, "endDateTime");
            qb.orderAscending("startDateTime");
            intervalData = ContentProviderDB.queryList(context, "b60ecb1e-e55f-4ba4-ab4f-b8b851798f7e", qb, SleepIntervalData.class, false);
            SleepRepository.getInstance();
        }
        int totalNREM = 0;
        int totalAwake = 0;
        int totalREMMinutes = 0;
        long lastStart = 0;
        for(SleepIntervalData sid : intervalData) {
            // An interval that starts within a minute of the previously counted start is skipped
            // entirely, and lastStart is left unchanged.
            if (sid.getStartDateTime() - lastStart > 60000) {
                if (sid.getType() == 5)
                    totalNREM += sid.getDurationMinutes();
                else if (sid.getType() == 7)
                    totalAwake += sid.getDurationMinutes();
                else if (sid.getType() == 8)
                    totalREMMinutes += sid.getDurationMinutes();
                lastStart = sid.getStartDateTime();
            }
        }
        // Light is the remainder of the span after deep, awake and REM minutes, e.g.
        // 180 − 40 − 10 − 20 = 110.
        int totalREM = (int) ((split - startDateTime) / 60000) - totalNREM - totalAwake - totalREMMinutes;
        SleepData sleepData = new SleepData(startDateTime, split - 10000, totalREM, totalNREM, totalREMMinutes, totalAwake);
        sleepData.setIntervals(intervalData);
        return sleepData;
    }

    /**
     * Returns Object's identity string, so log output shows no field values.
     */
    @Override
    public String toString() {
        return super.toString();
    }
}
