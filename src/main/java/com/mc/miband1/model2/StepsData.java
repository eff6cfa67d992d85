package com.mc.miband1.model2;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.format.DateUtils;

import com.mc.miband1.R;
import com.mc.miband1.model.UserPreferences;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import unnamed.CommonHelper;

import unnamed.DbIgnore;
import unnamed.DbPrimaryKey;
import unnamed.DbRecord;
import unnamed.ParcelCreator;
import unnamed.SyncItem;

/**
 * A step count read at one time. steps is the running total of the day at dateTime, so the steps
 * walked between two records are the difference of their totals. Keyed by dateTime.
 */
@DbPrimaryKey(name = "dateTime")
public class StepsData implements DbRecord, Parcelable, SyncItem, Comparable<StepsData> {

    public static final Parcelable.Creator<StepsData> CREATOR = new ParcelCreator(24);

    @DbIgnore
    public transient boolean skipRushId = false;

    @DbIgnore
    private long _dateTime;
    private long dateTime;
    private int steps;
    /**
     * Set on the newest record of a day, the one that holds the day's total.
     */
    private boolean last;
    private boolean hidden;
    private long syncedGFit;

    public StepsData() {
    }

    public StepsData(long dateTime, int steps) {
        this.dateTime = dateTime;
        this.steps = steps;
    }

    public StepsData(long dateTime, int steps, boolean last) {
        this.dateTime = dateTime;
        this.steps = steps;
        this.last = last;
    }

    public StepsData(Parcel in) {
        dateTime = in.readLong();
        steps = in.readInt();
        last = in.readByte() != 0;
        hidden = in.readByte() != 0;
        syncedGFit = in.readLong();
    }

    public long getDateTime() {
        return dateTime;
    }

    public void setDateTime(long dateTime) {
        this.dateTime = dateTime;
    }

    public int getSteps() {
        return steps;
    }

    public void setSteps(int steps) {
        this.steps = steps;
    }

    /**
     * With noNegative set, a negative count (a difference that went below zero) is stored as 0.
     */
    public void setSteps(int steps, boolean noNegative) {
        this.steps = noNegative ? Math.max(0, steps) : steps;
    }

    public double getValue() {
        return steps;
    }

    /**
     * Copies every stored field of another record into this one.
     */
    public void set(StepsData other) {
        this.dateTime = other.dateTime;
        this.steps = other.steps;
        this.last = other.last;
        this.hidden = other.hidden;
        this.syncedGFit = other.syncedGFit;
    }

    public String getDate(Context context) {
        return DateUtils.formatDateTime(context, dateTime, DateUtils.FORMAT_SHOW_DATE);
    }

    public String getTime(Context context) {
        try {
            DateFormat timeFormat = CommonHelper.getTimeFormat(DateFormat.MEDIUM, context);
            return timeFormat.format(new Date(dateTime));
        } catch (Exception ex) {
            return "";
        }
    }

    /**
     * The day of the record with its weekday name, in the long date format of the app's locale.
     */
    public String getDateLongWithName(Context context) {
        SimpleDateFormat format = new SimpleDateFormat("EEEE", context.getResources().getConfiguration().locale);
        DateFormat longDateFormat = DateFormat.getDateInstance(DateFormat.LONG, context.getResources().getConfiguration().locale);
        Date date = new Date(dateTime);
        return format.format(date) + " " + longDateFormat.format(date);
    }

    /**
     * The title of the record's day; with withToday set, today's records show the current-day
     * label instead of a date.
     */
    public String getDateTitle(Context context, boolean withToday) {
        if (withToday && CommonHelper.isSameDay(dateTime, System.currentTimeMillis())) {
            return context.getString(R.string.current_day);
        }
        return DateUtils.formatDateTime(context, dateTime, DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_WEEKDAY);
    }

    public boolean isLast() {
        return last;
    }

    public void setLast(boolean last) {
        this.last = last;
    }

    public boolean isHidden() {
        return hidden;
    }

    public long getSyncedGFit() {
        return syncedGFit;
    }

    /**
     * The distance in meters that the steps cover, with the user's step length (in cm).
     */
    public int calcDistanceSteps(UserPreferences userPreferences) {
        return (int) (steps * userPreferences.getStepLength() / 100.0d);
    }

    /**
     * As calcDistanceSteps, but during a workout (workoutType above 0) a custom workout step
     * length, when the user set one, replaces the everyday one.
     */
    public int calcDistanceSteps(UserPreferences userPreferences, int workoutType) {
        if (workoutType > 0 && userPreferences.isWorkoutStepLengthCustom() && userPreferences.getWorkoutStepLength() > 0.0d) {
            return (int) (steps * userPreferences.getWorkoutStepLength() / 100.0d);
        }
        return calcDistanceSteps(userPreferences);
    }

    /**
     * The calories burned walking the steps: about 0.5 kcal per kg of body weight per km.
     */
    public int calcCalories(Context context) {
        UserPreferences userPreferences = UserPreferences.getInstance(context);
        if (userPreferences == null) {
            return 0;
        }
        double km = calcDistanceSteps(userPreferences) / 1000.0d;
        return (int) Math.round(km * userPreferences.getWeightKg() * 0.5d);
    }

    @Override
    public int compareTo(StepsData another) {
        return Long.compare(dateTime, another.dateTime);
    }

    @Override
    public int describeContents() {
        return 0;
    }


    /** The compact form sent to other apps: time and value. */
    @Override
    public void writeParcelContainer(Parcel parcel) {
        parcel.writeLong(dateTime);
        parcel.writeInt(steps);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(dateTime);
        dest.writeInt(steps);
        dest.writeByte((byte) (last ? 1 : 0));
        dest.writeByte((byte) (hidden ? 1 : 0));
        dest.writeLong(syncedGFit);
    }

    @Override
    public String getId() {
        return String.valueOf(dateTime);
    }

    @Override
    public String getIdUpdate() {
        return String.valueOf(_dateTime);
    }

    @Override
    public void clearIdUpdate() {
        _dateTime = 0;
    }

    @Override
    public boolean skipRushId() {
        return skipRushId;
    }
}
