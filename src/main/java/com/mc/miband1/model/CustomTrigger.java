/*
 * Models one band event trigger: an id from the nine constants, an enabled flag, a window in
 * minutes of the day, ignore flags for each weekday, an action code and a button setting.
 * isActiveAt checks them in that order: the enabled flag, then the weekday flags, then the time
 * window. isActiveNow runs the same check for the current clock. Equality and hash use only id, so
 * removeBlockedTriggers can drop entries by building throwaway instances, and parseTriggerId maps
 * key strings back to ids. The Parcelable members write and read the same fields in the same order
 * and leave out wavFile and triggered.
 */
package com.mc.miband1.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.mc.miband1.R;

import keys.TriggerKeys;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

public class CustomTrigger implements Parcelable {

    public static final int NOT_WEARING = 1;
    public static final int FELL_ASLEEP = 2;
    public static final int WOKE_UP = 3;
    public static final int STEPS_GOAL_REACH = 4;
    public static final int EARLY_BIRD_ALARM = 5;
    public static final int BAND_CONNECTED = 6;
    public static final int BAND_DISCONNECTED = 7;
    public static final int WORKOUT_STARTED = 8;
    public static final int WORKOUT_ENDED = 9;

    /**
     * Also serves as the trigger type. It is matched against the constants in getTriggerName,
     * getWarningText and parseTriggerId, and it is the only field used by equals and hashCode.
     */
    public int id;
    private boolean enabled;
    /**
     * Minutes after midnight. isActiveAt splits it into hour startTime/60 and minute startTime%60,
     * so 90 means 01:30.
     */
    private int startTime;
    /**
     * Also minutes after midnight. A value of 0 is read as end of day by getEndTime and by the
     * all-day check in isActiveAt.
     */
    private int endTime;
    /**
     * When a weekday flag is true, isActiveAt returns false for any time on that weekday before it
     * looks at the window.
     */
    public boolean mFilterMondayIgnore;
    public boolean mFilterTuesdayIgnore;
    public boolean mFilterWednesdayIgnore;
    public boolean mFilterThursdayIgnore;
    public boolean mFilterFridayIgnore;
    public boolean mFilterSaturdayIgnore;
    public boolean mFilterSundayIgnore;
    /**
     * Stored and parceled as a plain int. Nothing in this class reads its value.
     */
    private int action;
    private ButtonSettingAdd buttonSettingAdd;
    public transient File wavFile;
    /** Set from the band's trigger reports; not stored or parceled. */
    public transient boolean triggered;

    /**
     * Builds the key as prefix, id, a dot and suffix. Prefix and suffix are built from byte arrays
     * on each call and use no field, so two triggers with the same id always get the same key.
     */
    public String getKey() {
        // Both parts are assembled from obfuscated bytes at runtime
        String prefix = new Object() {
            public int t;

            @Override
            public String toString() {
                byte[] buf = new byte[7];
                buf[0] = (byte) (1757754811 >>> 17);
                buf[1] = (byte) (-942430566 >>> 11);
                buf[2] = (byte) (-373732022 >>> 18);
                buf[3] = (byte) (-410845373 >>> 11);
                buf[4] = (byte) (1635092478 >>> 10);
                buf[5] = (byte) (730168226 >>> 3);
                t = 1378640253;
                buf[6] = (byte) (1378640253 >>> 2);
                return new String(buf);
            }
        }.toString();
        String suffix = new Object() {
            public int t;

            @Override
            public String toString() {
                byte[] buf = new byte[3];
                buf[0] = (byte) (755111150 >>> 1);
                buf[1] = (byte) (1315711005 >>> 13);
                t = -957566510;
                buf[2] = (byte) (-957566510 >>> 17);
                return new String(buf);
            }
        }.toString();
        return prefix + id + "." + suffix;
    }

    /**
     * Created on first access so callers never get null, including after a parcel round trip that
     * carried a null setting. The new instance is kept for later calls.
     */
    public ButtonSettingAdd getButtonSettingAdd() {
        if (buttonSettingAdd == null) {
            buttonSettingAdd = new ButtonSettingAdd();
        }
        return buttonSettingAdd;
    }

    public int getEndTime() {
        // An end of 0 is stored back as 1440 (midnight at the end of the day), so callers get a
        // full-day end instead of 00:00.
        if (endTime == 0) endTime = 24 * 60;
        return endTime;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        CustomTrigger that = (CustomTrigger) o;

        // Only id is compared, so triggers with the same id but different settings count as equal.
        // hashCode returns id to stay consistent with this.
        return id == that.id;
    }

    @Override
    public int hashCode() {
        return id;
    }

    /**
     * Maps the id to a localized label. Any id without a case, such as 0 from parseTriggerId,
     * yields an empty string.
     */
    public String getTriggerName(Context ctx) {
        switch(id) {
            case WORKOUT_STARTED :
                return ctx.getString(R.string.trigger_workout_started);
            case WORKOUT_ENDED:
                return ctx.getString(R.string.trigger_workout_ended);
            case WOKE_UP:
                return ctx.getString(R.string.sleep_ended);
            case FELL_ASLEEP:
                return ctx.getString(R.string.sleep_started);
            case STEPS_GOAL_REACH :
                return ctx.getString(R.string.setting_steps_goal);
            case NOT_WEARING :
                return ctx.getString(R.string.trigger_not_wearing);
            case BAND_CONNECTED :
                return ctx.getString(R.string.notification_status_connected);
            case BAND_DISCONNECTED :
                return ctx.getString(R.string.notification_status_disconnected);
            case EARLY_BIRD_ALARM :
                return ctx.getString(R.string.alarm_smart_option);
        }
        return "";
    }

    public int getStartTime() {
        if (startTime == 0) startTime = 0;
        return startTime;
    }

    /**
     * Only the workout, sleep, steps-goal and not-wearing ids have a hint. The band-connection and
     * early-bird ids fall through to an empty string.
     */
    public String getWarningText(Context ctx) {
        switch(id) {
            case WORKOUT_ENDED:
                return ctx.getString(R.string.trigger_workout_started_hint);
            case WOKE_UP:
                return ctx.getString(R.string.trigger_warning);
            case FELL_ASLEEP:
                return ctx.getString(R.string.trigger_warning);
            case STEPS_GOAL_REACH :
                return ctx.getString(R.string.trigger_warning);
            case NOT_WEARING :
                return ctx.getString(R.string.trigger_warning);
            case WORKOUT_STARTED :
                return ctx.getString(R.string.trigger_workout_started_hint);
        }
        return "";
    }

    /**
     * dateTime is in epoch milliseconds. All calendar math uses the default time zone and locale
     * that GregorianCalendar.getInstance picks.
     */
    public boolean isActiveAt(long dateTime) {
        if (!enabled) return false;

        Calendar cal = GregorianCalendar.getInstance();
        cal.setTimeInMillis(dateTime);
        // Seconds and milliseconds are cleared so that a moment like 22:00:45 still counts as
        // inside a window ending at 22:00.
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);

        // The weekday comes from dateTime itself. A time after midnight inside a window that began
        // the evening before is therefore filtered by the new day's flag.
        if (mFilterMondayIgnore && cal.get(Calendar.DAY_OF_WEEK) == Calendar.MONDAY) return false;
        else if (mFilterTuesdayIgnore && cal.get(Calendar.DAY_OF_WEEK) == Calendar.TUESDAY)
            return false;
        else if (mFilterWednesdayIgnore && cal.get(Calendar.DAY_OF_WEEK) == Calendar.WEDNESDAY)
            return false;
        else if (mFilterThursdayIgnore && cal.get(Calendar.DAY_OF_WEEK) == Calendar.THURSDAY)
            return false;
        else if (mFilterFridayIgnore && cal.get(Calendar.DAY_OF_WEEK) == Calendar.FRIDAY)
            return false;
        else if (mFilterSaturdayIgnore && cal.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY)
            return false;
        else if (mFilterSundayIgnore && cal.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY)
            return false;

        // A start of 0 with an end of 0 or at least 1439 (23:59) counts as all day and skips the
        // window math. This line reads the raw fields, not the getters.
        if (startTime == 0 && (endTime == 0 || endTime >= 1439)) return true;

        // Both bounds are placed on dateTime's date.
        Calendar calStartTime = GregorianCalendar.getInstance();
        calStartTime.setTimeInMillis(dateTime);
        calStartTime.set(Calendar.HOUR_OF_DAY, startTime/60);
        calStartTime.set(Calendar.MINUTE, startTime%60);
        calStartTime.set(Calendar.SECOND, 0);
        calStartTime.set(Calendar.MILLISECOND, 0);

        Calendar calEndTime = GregorianCalendar.getInstance();
        calEndTime.setTimeInMillis(dateTime);
        calEndTime.set(Calendar.HOUR_OF_DAY, endTime/60);
        calEndTime.set(Calendar.MINUTE, endTime%60);
        calEndTime.set(Calendar.SECOND, 0);
        calEndTime.set(Calendar.MILLISECOND, 0);

        // A window that crosses midnight ends before it starts on the same date, so its end moves
        // to the next day. For example, start 1320 and end 360 become 22:00 today to 06:00
        // tomorrow. With end 0 and a nonzero start, the end rolls to the next midnight.
        if (calEndTime.getTimeInMillis() < calStartTime.getTimeInMillis()) {
            calEndTime.add(Calendar.DAY_OF_YEAR, 1);
        }

        if (calStartTime.getTimeInMillis() <= cal.getTimeInMillis() && cal.getTimeInMillis() <= calEndTime.getTimeInMillis()) {
            return true;
        }
        else {
            // Covers the early-morning part of an overnight window. For 03:00 with a 22:00–06:00
            // window, today's 03:00 falls outside 22:00 today to 06:00 tomorrow. Shifted to 03:00
            // tomorrow it falls inside, so the result is true.
            cal.add(Calendar.DAY_OF_YEAR, 1);
            return calStartTime.getTimeInMillis() <= cal.getTimeInMillis() && cal.getTimeInMillis() <= calEndTime.getTimeInMillis();
        }
    }

    public boolean isActiveNow() {
        return isActiveAt(System.currentTimeMillis());
    }

    /**
     * Changes and returns the same list that was passed in. Because equality is by id, each remove
     * drops the first entry with that id, and an id not in the list is ignored.
     */
    public static List<CustomTrigger> removeBlockedTriggers(UserPreferences userPreferences, ArrayList<CustomTrigger> trigs) {
        if (userPreferences.hasBlockedTriggers()) {
            trigs.remove(new CustomTrigger(NOT_WEARING));
            trigs.remove(new CustomTrigger(STEPS_GOAL_REACH));
        }
        return trigs;
    }

    /**
     * Compares the string with each TriggerKeys key in turn. An unmatched string returns 0, which
     * matches no constant, and the workout ids are never returned. A null string throws
     * NullPointerException.
     */
    public static int parseTriggerId(String triggerStr) {
        if (triggerStr.equals(TriggerKeys.keyWokeUp()))
            return WOKE_UP;
        else if (triggerStr.equals(TriggerKeys.keyBandConnected()))
            return BAND_CONNECTED;
        else if (triggerStr.equals(TriggerKeys.keyBandDisconnected()))
            return BAND_DISCONNECTED;
        else if (triggerStr.equals(TriggerKeys.keyEarlyBirdAlarm()))
            return EARLY_BIRD_ALARM;
        else if (triggerStr.equals(TriggerKeys.keyFellAsleep()))
            return FELL_ASLEEP;
        else if (triggerStr.equals(TriggerKeys.keyStepsGoalReach()))
            return STEPS_GOAL_REACH;
        else if (triggerStr.equals(TriggerKeys.keyNotWearing()))
            return NOT_WEARING;
        return 0;
    }

    // Parcelable

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the Parcel constructor exactly. wavFile and triggered are not
        // written, so they come back as null and false.
        dest.writeInt(this.id);
        dest.writeByte(this.enabled ? (byte) 1 : (byte) 0);
        dest.writeInt(this.startTime);
        dest.writeInt(this.endTime);
        dest.writeByte(this.mFilterMondayIgnore ? (byte) 1 : (byte) 0);
        dest.writeByte(this.mFilterTuesdayIgnore ? (byte) 1 : (byte) 0);
        dest.writeByte(this.mFilterWednesdayIgnore ? (byte) 1 : (byte) 0);
        dest.writeByte(this.mFilterThursdayIgnore ? (byte) 1 : (byte) 0);
        dest.writeByte(this.mFilterFridayIgnore ? (byte) 1 : (byte) 0);
        dest.writeByte(this.mFilterSaturdayIgnore ? (byte) 1 : (byte) 0);
        dest.writeByte(this.mFilterSundayIgnore ? (byte) 1 : (byte) 0);
        dest.writeInt(this.action);
        dest.writeParcelable(this.buttonSettingAdd, flags);
    }

    public CustomTrigger() {
    }

    /**
     * Sets only id, which is all that equals needs, as removeBlockedTriggers relies on.
     */
    public CustomTrigger(int id) {
        this.id = id;
    }

    public CustomTrigger(Parcel in) {
        this.id = in.readInt();
        this.enabled = in.readByte() != 0;
        this.startTime = in.readInt();
        this.endTime = in.readInt();
        this.mFilterMondayIgnore = in.readByte() != 0;
        this.mFilterTuesdayIgnore = in.readByte() != 0;
        this.mFilterWednesdayIgnore = in.readByte() != 0;
        this.mFilterThursdayIgnore = in.readByte() != 0;
        this.mFilterFridayIgnore = in.readByte() != 0;
        this.mFilterSaturdayIgnore = in.readByte() != 0;
        this.mFilterSundayIgnore = in.readByte() != 0;
        this.action = in.readInt();
        // Uses ButtonSettingAdd's class loader to rebuild the nested parcelable. A null written by
        // writeToParcel reads back as null.
        this.buttonSettingAdd = in.readParcelable(ButtonSettingAdd.class.getClassLoader());
    }

    public static final Parcelable.Creator<CustomTrigger> CREATOR = new Parcelable.Creator<CustomTrigger>() {
        @Override
        public CustomTrigger createFromParcel(Parcel source) {
            return new CustomTrigger(source);
        }

        @Override
        public CustomTrigger[] newArray(int size) {
            return new CustomTrigger[size];
        }
    };

    public int getId() {
        return id;
    }

    /**
     * Takes minutes after midnight, the unit isActiveAt uses. The value is not range-checked.
     */
    public void setEndTime(int endTime) {
        this.endTime = endTime;
    }

    public boolean isFilterFridayIgnore() {
        return mFilterFridayIgnore;
    }

    public boolean isFilterMondayIgnore() {
        return mFilterMondayIgnore;
    }

    public boolean isFilterSaturdayIgnore() {
        return mFilterSaturdayIgnore;
    }

    public boolean isFilterSundayIgnore() {
        return mFilterSundayIgnore;
    }

    public boolean isFilterThursdayIgnore() {
        return mFilterThursdayIgnore;
    }

    public boolean isFilterTuesdayIgnore() {
        return mFilterTuesdayIgnore;
    }

    public boolean isFilterWednesdayIgnore() {
        return mFilterWednesdayIgnore;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public void setTriggered(boolean triggered) {
        this.triggered = triggered;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Same unit as setEndTime. A start of 0 only means all day when the end is 0 or at least 1439.
     */
    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    public void setFilterFridayIgnore(boolean mFilterFridayIgnore) {
        this.mFilterFridayIgnore = mFilterFridayIgnore;
    }

    public void setFilterMondayIgnore(boolean mFilterMondayIgnore) {
        this.mFilterMondayIgnore = mFilterMondayIgnore;
    }

    public void setFilterSaturdayIgnore(boolean mFilterSaturdayIgnore) {
        this.mFilterSaturdayIgnore = mFilterSaturdayIgnore;
    }

    public void setFilterSundayIgnore(boolean mFilterSundayIgnore) {
        this.mFilterSundayIgnore = mFilterSundayIgnore;
    }

    public void setFilterThursdayIgnore(boolean mFilterThursdayIgnore) {
        this.mFilterThursdayIgnore = mFilterThursdayIgnore;
    }

    public void setFilterTuesdayIgnore(boolean mFilterTuesdayIgnore) {
        this.mFilterTuesdayIgnore = mFilterTuesdayIgnore;
    }

    public void setFilterWednesdayIgnore(boolean mFilterWednesdayIgnore) {
        this.mFilterWednesdayIgnore = mFilterWednesdayIgnore;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public int getAction() {
        return action;
    }
}
