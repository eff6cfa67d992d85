/*
 * Models a reminder rule on top of NotificationRule: a start time, an optional daily window end, a
 * repeat interval in seconds, a repeat mode with weekday flags and an auto-incrementing display
 * number. computeNextAlarmTime turns these into the next firing instant, and computeNextRepeat
 * into the next repeat inside the window. isExpired decides when a one-off reminder is finished.
 * scheduledAlarmTime works as a token: shouldTrigger accepts an alarm only when its time equals
 * the stored value, and setters that change the schedule zero it. assignNativeReminderIds picks
 * free IDs from pools that depend on user preferences, and the Parcel methods move all fields in
 * one fixed order.
 */
package com.mc.miband1.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.mc.miband1.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;

import unnamed.CalendarUtils;
import unnamed.CommonHelper;
import unnamed.Constants;
import unnamed.LicenseChecker;
import unnamed.QueryFactory;
import unnamed.TimeUtils;

public class Reminder extends NotificationRule {

    private static final String TAG = "n";

    /**
     * Added to native IDs above 50 in getNativeReminderTime before the sum is scaled by 1000.
     */
    private static final int TODO_ID_ZERO = 1609455600;

    /**
     * Repeat modes returned by getRepeatMode; 0 is not one of them and is mapped to REPEAT_WEEKLY
     * or REPEAT_ONCE there.
     */
    public static final int REPEAT_ONCE = 1;
    public static final int REPEAT_EVERYDAY = 2;
    public static final int REPEAT_WEEKLY = 3;
    public static final int REPEAT_EVERYMONTH = 4;
    public static final int REPEAT_EVERYYEAR = 5;

    String id;
    /**
     * time is the start in epoch ms; once it has passed, computeNextAlarmTime reuses only its hour
     * and minute, plus its day and month in the monthly and yearly modes. The hour and minute of
     * timeEnd end the daily window; 0 means unset and is replaced by getTimeEndOrDefault.
     */
    long time, timeEnd;
    /**
     * Interval in seconds between repeats inside the window; 0 turns repeating off in getRemindAt,
     * computeNextRepeat and computeNextAlarmTime.
     */
    int remind;
    boolean hideAppNotification;
    boolean autoRepeat;
    /**
     * Only read by getRepeatMode, which maps a repeatMode of 0 to weekly when this is set; it is
     * still written and read in the parcel.
     */
    @Deprecated
    boolean repeatDays;
    boolean repeatMonday, repeatTuesday, repeatWednesday, repeatThursday, repeatFriday, repeatSaturday, repeatSunday;
    /**
     * Epoch ms of the next in-window repeat set by computeNextRepeat, or 0; a nonzero value keeps
     * a one-off reminder from counting as expired.
     */
    long nextRepeat;
    boolean nativeReminder;
    /**
     * -1 means no ID yet (0 does too outside fix mode, see assignNativeReminderIds); values up to
     * 50 are returned unchanged by getNativeReminderTime, while larger ones are offset and scaled.
     */
    int nativeReminderID;
    /**
     * Epoch ms when the counter last restarted, or 0 if never; updateNumberAutoIncrement compares
     * it against the current time.
     */
    long numberLastReset;
    boolean numberAutoIncrement24h, numberAutoIncrement1h;
    int numberAutoIncrement;
    int repeatMode;
    /**
     * repeatOffset is a step in seconds; repeatOffsetCounter accumulates those steps in
     * addRepeatOffset and is seeded with a negative value by setRepeatOffsetCounter.
     */
    int repeatOffset, repeatOffsetCounter;
    /**
     * Second ID, assigned only in native fix mode and taken from above nativeReminderID; 0 means
     * none.
     */
    int nativeReminderIDAlt;
    String externalCalendarId;
    boolean allDay;
    /**
     * Token for the alarm currently scheduled, or 0. shouldTrigger accepts a positive alarm time
     * only when it equals this token. Setters that change timing or repeat settings therefore
     * reset it to 0, and any alarm already queued is then refused.
     */
    long scheduledAlarmTime;

    /**
     * Defaults the start to 30 minutes from now at a whole minute and the end to six hours later:
     * created at 10:12:45, it gets 10:42:00 and 16:42:00. A nativeReminderID of -1 marks the
     * reminder as having no native ID yet.
     */
    public Reminder(String packageName, String notificationText) {
        super(packageName,notificationText);
        nativeReminderID = -1;
        nativeReminderIDAlt = 0;
        Calendar TIME = Calendar.getInstance();
        TIME.add(Calendar.MINUTE, 30);
        TIME.set(Calendar.SECOND, 0);
        TIME.set(Calendar.MILLISECOND, 0);
        time = TIME.getTimeInMillis();
        timeEnd = TIME.getTimeInMillis() + 6 * 3600 * 1000;
        mRemindInterval = 0;
        autoRepeat = true;
        mode_v2 = 0;
        remindMode_v2 = 0;
        vibrateMode = 1;
        flashMode = 1;

        repeatMode = REPEAT_ONCE;
    }

    /**
     * Builds a reminder with empty notification text whose display text is switched on and filled
     * with the home_reminder string.
     */
    public static Reminder createDefault(Context context) {
        Reminder t = new Reminder("com.mc.miband1", "");
        t.displayTextEnabled_v2 = true;
        t.displayText_v2 = context.getString(R.string.home_reminder);
        return t;
    }

    public final boolean getRepeatMonday() {
        return repeatMonday;
    }

    public final boolean getRepeatSaturday() {
        return repeatSaturday;
    }

    public final boolean getRepeatSunday() {
        return repeatSunday;
    }

    public final boolean getRepeatThursday() {
        return repeatThursday;
    }

    public final boolean getRepeatTuesday() {
        return repeatTuesday;
    }

    public final boolean getRepeatWednesday() {
        return repeatWednesday;
    }

    /**
     * With an auto-increment flag set, adds the superclass number to the counter while the last
     * reset is still in range; otherwise it restarts the counter at that number and stamps the
     * reset time. Example with the 24h flag and base 3: a counter of 6 reset earlier today becomes
     * 9, and on a later day it restarts at 3. Returns false without touching state when neither
     * flag is set.
     */
    public final boolean updateNumberAutoIncrement() {

        if (numberAutoIncrement1h || numberAutoIncrement24h) {
            if (numberAutoIncrement24h) {
                if (numberLastReset != 0 && CommonHelper.isSameDay(System.currentTimeMillis(), numberLastReset)) {
                    numberAutoIncrement += super.getDisplayNumber_v2();
                } else {
                    numberAutoIncrement = super.getDisplayNumber_v2();
                    numberLastReset = System.currentTimeMillis();
                }
            }
            if (numberAutoIncrement1h) {
                // The hourly window is measured from the last reset, not from the clock hour:
                // after a reset at 10:50, a call at 11:40 still adds, but a call at 11:51 restarts
                // the counter.
                if (numberLastReset != 0 && System.currentTimeMillis() - numberLastReset < 60 * 60 * 1000) {
                    numberAutoIncrement += super.getDisplayNumber_v2();
                } else {
                    numberAutoIncrement = super.getDisplayNumber_v2();
                    numberLastReset = System.currentTimeMillis();
                }
            }
            return true;
        }

        return false;
    }

    /**
     * Stores the negated value so that later addRepeatOffset calls count up from it. With 300
     * stored as -300 and repeatOffset 300, the next call adds 0 ms and the one after adds 300000
     * ms.
     */
    public final void setRepeatOffsetCounter(int repeatOffsetCounter) {
        this.repeatOffsetCounter = -1 * repeatOffsetCounter;
        this.scheduledAlarmTime = 0;
    }

    public final void setAllDay(boolean allDay) {
        this.allDay = allDay;
    }

    public final void setAutoRepeat(boolean autoRepeat) {
        this.autoRepeat = autoRepeat;
        this.scheduledAlarmTime = 0;
    }

    public final void setExternalCalendarId(String externalCalendarId) {
        this.externalCalendarId = externalCalendarId;
    }

    @Override
    public final void setDisabled(boolean disabled) {
        nextRepeat = 0;
        scheduledAlarmTime = 0;
        this.disabled = disabled;
    }

    public final void setHideAppNotification(boolean hideAppNotification) {
        this.hideAppNotification = hideAppNotification;
    }

    public final void setId(String id) {
        this.id = id;
    }

    public final void setNativeReminder(boolean nativeReminder) {
        this.nativeReminder = nativeReminder;
        this.scheduledAlarmTime = 0;
    }

    public final void setNativeReminderID(int nativeReminderID) {
        this.nativeReminderID = nativeReminderID;
    }

    public final void setNativeReminderIDAlt(int nativeReminderIDAlt) {
        this.nativeReminderIDAlt = nativeReminderIDAlt;
    }

    public final void setNumberAutoIncrement1h(boolean numberAutoIncrement1h) {
        this.numberAutoIncrement1h = numberAutoIncrement1h;
    }

    public final void setNumberAutoIncrement24h(boolean numberAutoIncrement24h) {
        this.numberAutoIncrement24h = numberAutoIncrement24h;
    }

    public final void resetNumberLastReset() {
        this.numberLastReset = 0;
    }

    @Override
    public final boolean isDisabled() {
        return this.disabled || this.isExpired();
    }

    public final void setRemind(int remind) {
        this.remind = remind;
        this.scheduledAlarmTime = 0;
    }

    public final long addRepeatOffset(Context context, long defTime) {
        LicenseChecker dih = new LicenseChecker();
        // Each call advances the counter by repeatOffset seconds, converted to ms. Nothing changes
        // in the licence state that stateFor(101) names or when repeatOffset is 0 or less.
        if (dih.getStatus(context) != LicenseChecker.stateFor(101))
            if (repeatOffset > 0) {
                repeatOffsetCounter += repeatOffset;
                defTime += repeatOffsetCounter * 1000;
            }
        return defTime;
    }

    public final void setRepeatFriday(boolean repeatFriday) {
        this.repeatFriday = repeatFriday;
        this.scheduledAlarmTime = 0;
    }

    /**
     * Everyday mode is computed by the weekly code path, so selecting it turns all seven weekday
     * flags on; switching to another mode leaves the flags as they are.
     */
    public final void setRepeatMode(int repeatMode) {
        this.repeatMode = repeatMode;
        this.scheduledAlarmTime = 0;

        if (repeatMode == REPEAT_EVERYDAY) {
            this.repeatMonday = true;
            this.repeatTuesday = true;
            this.repeatWednesday = true;
            this.repeatThursday = true;
            this.repeatFriday = true;
            this.repeatSaturday = true;
            this.repeatSunday = true;
        }
    }

    @Override
    public final void readFromParcel(Parcel in) {
        super.readFromParcel(in);
        id = in.readString();
        time = in.readLong();
        timeEnd = in.readLong();
        remind = in.readInt();
        hideAppNotification = in.readByte() != 0;
        autoRepeat = in.readByte() != 0;
        repeatDays = in.readByte() != 0;
        repeatMonday = in.readByte() != 0;
        repeatTuesday = in.readByte() != 0;
        repeatWednesday = in.readByte() != 0;
        repeatThursday = in.readByte() != 0;
        repeatFriday = in.readByte() != 0;
        repeatSaturday = in.readByte() != 0;
        repeatSunday = in.readByte() != 0;
        nextRepeat = in.readLong();
        nativeReminder = in.readByte() != 0;
        nativeReminderID = in.readInt();
        numberLastReset = in.readLong();
        numberAutoIncrement24h = in.readByte() != 0;
        numberAutoIncrement1h = in.readByte() != 0;
        numberAutoIncrement = in.readInt();
        repeatMode = in.readInt();
        repeatOffset = in.readInt();
        repeatOffsetCounter = in.readInt();
        nativeReminderIDAlt = in.readInt();
        externalCalendarId = in.readString();
        allDay = in.readByte() != 0;
        scheduledAlarmTime = in.readLong();
    }

    /**
     * Returns 0 when repeating is off; otherwise returns TimeUtils.now() plus remind * 1000.
     */
    public final long getRemindAt() {
        if (remind == 0)
            return 0;
        else
            return TimeUtils.now() + remind * 1000;
    }

    public final void setRepeatMonday(boolean repeatMonday) {
        this.repeatMonday = repeatMonday;
        this.scheduledAlarmTime = 0;
    }

    /**
     * Synchronized so that comparing and clearing the token happen together for this instance. A
     * non-positive argument skips the token check and only refuses expired reminders. A positive
     * argument must equal the stored token and then consumes it: with 5000 stored, the first call
     * with 5000 returns true and the second returns false. The disabled flag refuses every call.
     */
    public final synchronized boolean shouldTrigger(long scheduledAlarmTime) {
        // A given alarm time only triggers when it matches the scheduled one
        boolean blocked;
        if (disabled) {
            blocked = true;
        } else if (scheduledAlarmTime <= 0) {
            blocked = isExpired();
        } else {
            blocked = this.scheduledAlarmTime != scheduledAlarmTime;
        }
        if (blocked) return false;
        // Only a real token is consumed; calls with 0 leave a pending token in place.
        if (scheduledAlarmTime > 0) {
            this.scheduledAlarmTime = 0;
        }
        return true;
    }

    public final void setRepeatOffset(int repeatOffset) {
        this.repeatOffset = repeatOffset;
        this.scheduledAlarmTime = 0;
    }

    /**
     * Only auto-repeating reminders are put back to the alert modes that the constructors set.
     */
    public final void resetAlertModes() {
        if (autoRepeat) {
            flashMode = 1;
            vibrateMode = 1;
            remindMode_v2 = 0;
        }
    }

    public final void setRepeatSaturday(boolean repeatSaturday) {
        this.repeatSaturday = repeatSaturday;
        this.scheduledAlarmTime = 0;
    }

    /**
     * Returns the superclass number directly, bypassing the override below; this is the amount
     * each auto-increment step adds.
     */
    public final int getBaseNumberAutoIncrement(){
        return super.getDisplayNumber_v2();
    }

    public final void setRepeatSunday(boolean repeatSunday) {
        this.repeatSunday = repeatSunday;
        this.scheduledAlarmTime = 0;
    }

    public final String getExternalCalendarId() {
        // Replaces null with an empty string and stores it, so later calls see a string rather
        // than null.
        if (externalCalendarId == null) externalCalendarId = "";
        return externalCalendarId;
    }

    public final void setRepeatThursday(boolean repeatThursday) {
        this.repeatThursday = repeatThursday;
        this.scheduledAlarmTime = 0;
    }

    public final String getId() {
        // Same lazy null replacement; writeToParcel goes through this getter, so a parcelled id is
        // never null.
        if (id == null) id = "";
        return id;
    }

    public final void setRepeatTuesday(boolean repeatTuesday) {
        this.repeatTuesday = repeatTuesday;
        this.scheduledAlarmTime = 0;
    }

    public final int getNativeReminderID() {
        return nativeReminderID;
    }

    public final void setRepeatWednesday(boolean repeatWednesday) {
        this.repeatWednesday = repeatWednesday;
        this.scheduledAlarmTime = 0;
    }

    public final int getNativeReminderIDAlt() {
        return nativeReminderIDAlt;
    }

    /**
     * Records the token that shouldTrigger compares against; unlike the schedule setters, it
     * clears nothing.
     */
    public final void setScheduledAlarmTime(long scheduledAlarmTime) {
        this.scheduledAlarmTime = scheduledAlarmTime;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    /**
     * Values up to 50, including -1 for unassigned, come back unchanged. Larger IDs are offset and
     * scaled: 100 gives (100 + 1609455600) * 1000 = 1609455700000. The long cast makes both the
     * sum and the product 64-bit, so neither overflows int.
     */
    public final long getNativeReminderTime() {
        if (nativeReminderID <= 50)
            return nativeReminderID;
        else
            return (nativeReminderID + (long) TODO_ID_ZERO) * 1000L;
    }

    public final void setTime(long time) {
        this.time = time;
        this.scheduledAlarmTime = 0;
    }

    /**
     * Works from today's calendar: startDate and endDate carry today's date with the hour and
     * minute of time and timeEnd. The interval step, the midnight-crossing window and the repeat
     * mode then adjust fireTime in turn. ignoreNextRepeat skips the interval step. Only the
     * disabled flag yields 0; an expired one-off reminder still gets a time.
     */
    public final long computeNextAlarmTime(boolean ignoreNextRepeat) {

        Calendar now = Calendar.getInstance();
        Calendar fireTime;

        if (this.disabled) return 0;

        Calendar TIME = Calendar.getInstance();
        TIME.setTimeInMillis(time);

        Calendar TIME_END = Calendar.getInstance();
        // getTimeEndOrDefault may write a default into timeEnd as a side effect.
        TIME_END.setTimeInMillis(getTimeEndOrDefault());

        Calendar startDate = Calendar.getInstance();

        startDate.set(Calendar.HOUR_OF_DAY, TIME.get(Calendar.HOUR_OF_DAY));
        startDate.set(Calendar.MINUTE, TIME.get(Calendar.MINUTE));
        startDate.set(Calendar.SECOND, 0);
        startDate.set(Calendar.MILLISECOND, 0);

        Calendar endDate = Calendar.getInstance();
        endDate.set(Calendar.HOUR_OF_DAY, TIME_END.get(Calendar.HOUR_OF_DAY));
        endDate.set(Calendar.MINUTE, TIME_END.get(Calendar.MINUTE));
        endDate.set(Calendar.SECOND, 0);
        endDate.set(Calendar.MILLISECOND, 0);

        fireTime = Calendar.getInstance();

        // A start time still in the future keeps its own date; once it has passed, only today's
        // start hour and minute are used.
        if (System.currentTimeMillis() > time) {
            fireTime.setTimeInMillis(startDate.getTimeInMillis());
        } else {
            fireTime.setTimeInMillis(time);
        }

        // A window such as 22:00 to 02:00 crosses midnight. At 01:00 today's 02:00 end is still
        // ahead, so an interval reminder fires now; at 15:00 the end moves to 02:00 tomorrow.
        if (endDate.getTimeInMillis() < startDate.getTimeInMillis()) {
            if (now.getTimeInMillis() < endDate.getTimeInMillis()) {
                if (remind > 0) {
                    fireTime.setTimeInMillis(now.getTimeInMillis());
                }
            } else {
                endDate.add(Calendar.DATE, 1);
            }
        }

        // Steps forward by remind seconds until strictly after now, and keeps the starting value
        // if the step overshoots the window end. Example: start 08:00, remind 900, end 20:00. At
        // 09:10 the result is 09:15. At 19:50 the step reaches 20:05, so fireTime falls back to
        // 08:00 and the mode handling below moves it on. Once the window has closed, today's start
        // is used instead.
        if (remind > 0 && !ignoreNextRepeat) {
            if (endDate.getTimeInMillis() < now.getTimeInMillis()) {
                fireTime.setTimeInMillis(startDate.getTimeInMillis());
            } else {
                long initTime = fireTime.getTimeInMillis();
                while (fireTime.getTimeInMillis() <= now.getTimeInMillis()) {
                    fireTime.add(Calendar.SECOND, remind);
                }

                if (fireTime.getTimeInMillis() > endDate.getTimeInMillis()) {
                    fireTime.setTimeInMillis(initTime);
                }
            }
        }

        int repeatMode = getRepeatMode();
        // diff is the fewest days ahead to an enabled weekday, with 8 meaning none found yet.
        // Calendar numbers days from Sunday 1 to Saturday 7, so a day earlier in the week is
        // reached as 7 + day - today, which the constants 8 to 14 compute. Example: on Wednesday
        // (4) with only Monday (2) set, 2 - 4 is negative, so 9 - 4 = 5 days ahead. Today counts
        // as 0 unless fireTime has already passed, in which case it counts as 7.
        if (repeatMode == REPEAT_WEEKLY || repeatMode == REPEAT_EVERYDAY) {
            int diff = 8;
            if (this.repeatSunday) {
                int nowDay = now.get(Calendar.DAY_OF_WEEK);
                int newDiff = Calendar.SUNDAY - nowDay;
                if (newDiff < 0) newDiff = 8 - nowDay;
                else if (newDiff == 0 && fireTime.getTimeInMillis() < now.getTimeInMillis()) {
                    newDiff = 7;
                }
                if (diff > newDiff) diff = newDiff;
            }

            if (this.repeatMonday) {
                int nowDay = now.get(Calendar.DAY_OF_WEEK);
                int newDiff = Calendar.MONDAY - nowDay;
                if (newDiff < 0) newDiff = 9 - nowDay;
                else if (newDiff == 0 && fireTime.getTimeInMillis() < now.getTimeInMillis()) {
                    newDiff = 7;
                }
                if (diff > newDiff) diff = newDiff;
            }

            if (this.repeatTuesday) {
                int nowDay = now.get(Calendar.DAY_OF_WEEK);
                int newDiff = Calendar.TUESDAY - nowDay;
                if (newDiff < 0) newDiff = 10 - nowDay;
                else if (newDiff == 0 && fireTime.getTimeInMillis() < now.getTimeInMillis()) {
                    newDiff = 7;
                }
                if (diff > newDiff) diff = newDiff;
            }

            if (this.repeatWednesday) {
                int nowDay = now.get(Calendar.DAY_OF_WEEK);
                int newDiff = Calendar.WEDNESDAY - nowDay;
                if (newDiff < 0) newDiff = 11 - nowDay;
                else if (newDiff == 0 && fireTime.getTimeInMillis() < now.getTimeInMillis()) {
                    newDiff = 7;
                }
                if (diff > newDiff) diff = newDiff;
            }

            if (this.repeatThursday) {
                int nowDay = now.get(Calendar.DAY_OF_WEEK);
                int newDiff = Calendar.THURSDAY - nowDay;
                if (newDiff < 0) newDiff = 12 - nowDay;
                else if (newDiff == 0 && fireTime.getTimeInMillis() < now.getTimeInMillis()) {
                    newDiff = 7;
                }
                if (diff > newDiff) diff = newDiff;
            }

            if (this.repeatFriday) {
                int nowDay = now.get(Calendar.DAY_OF_WEEK);
                int newDiff = Calendar.FRIDAY - nowDay;
                if (newDiff < 0) newDiff = 13 - nowDay;
                else if (newDiff == 0 && fireTime.getTimeInMillis() < now.getTimeInMillis()) {
                    newDiff = 7;
                }
                if (diff > newDiff) diff = newDiff;
            }

            if (this.repeatSaturday) {
                int nowDay = now.get(Calendar.DAY_OF_WEEK);
                int newDiff = Calendar.SATURDAY - nowDay;
                if (newDiff < 0) newDiff = 14 - nowDay;
                else if (newDiff == 0 && fireTime.getTimeInMillis() < now.getTimeInMillis()) {
                    newDiff = 7;
                }
                if (diff > newDiff) diff = newDiff;
            }

            // A positive diff moves fireTime to the start time that many days ahead, dropping any
            // interval step; 0 keeps today's fireTime. With no weekday flag set, diff stays 8.
            if (diff > 0) {
                fireTime.setTimeInMillis(startDate.getTimeInMillis());
                fireTime.add(Calendar.DAY_OF_YEAR, diff);
            }
        } else if (repeatMode == REPEAT_EVERYMONTH) {
            // With time on the 31st, on 10 April this targets 30 April. On 30 April after the
            // start time, it moves to 30 May and is then re-clamped to 31 May.
            fireTime.setTimeInMillis(startDate.getTimeInMillis()); // Use startDate's time
            int dayOfMonth = TIME.get(Calendar.DAY_OF_MONTH);
            // Set day available in that month
            fireTime.set(Calendar.DATE, Math.min(dayOfMonth, fireTime.getActualMaximum(Calendar.DATE)));
            if (fireTime.getTimeInMillis() < now.getTimeInMillis()) {
                //Set for next month
                fireTime.add(Calendar.MONTH, 1);
                fireTime.set(Calendar.DATE, Math.min(dayOfMonth, fireTime.getActualMaximum(Calendar.DATE)));
            }
        } else if (repeatMode == REPEAT_EVERYYEAR) {
            fireTime.setTimeInMillis(startDate.getTimeInMillis()); // Use startDate's time
            int year = fireTime.get(Calendar.YEAR);
            int month = TIME.get(Calendar.MONTH);
            int dayOfMonth = TIME.get(Calendar.DATE);
            // Set day available in that month
            fireTime.set(Calendar.DATE, 1);
            fireTime.set(Calendar.YEAR, year);
            fireTime.set(Calendar.MONTH, month);
            fireTime.set(Calendar.DATE, Math.min(dayOfMonth, fireTime.getActualMaximum(Calendar.DATE)));
            if (fireTime.getTimeInMillis() < now.getTimeInMillis()) {
                //Set for next year
                month = TIME.get(Calendar.MONTH);
                dayOfMonth = TIME.get(Calendar.DATE);
                fireTime.set(Calendar.DATE, 1);
                fireTime.set(Calendar.YEAR, year + 1);
                fireTime.set(Calendar.MONTH, month);
                fireTime.set(Calendar.DATE, Math.min(dayOfMonth, fireTime.getActualMaximum(Calendar.DATE)));
            }
        } else if (fireTime.getTimeInMillis() < now.getTimeInMillis()) {
            // All other modes move to the next day
            fireTime.setTimeInMillis(startDate.getTimeInMillis());
            fireTime.add(Calendar.DAY_OF_YEAR, 1);
        }

        return fireTime.getTimeInMillis();
    }

    public final void setTimeEnd(long timeEnd) {
        this.timeEnd = timeEnd;
        this.scheduledAlarmTime = 0;
    }

    /**
     * Sets nextRepeat to remind seconds from now, or to 0 when repeating is off or the result lies
     * beyond today's window end. Example: remind 600, end 20:00; at 19:55 the 20:05 candidate is
     * dropped to 0. A timeEnd of 0 skips the cap, because timeEnd is read directly rather than
     * through getTimeEndOrDefault.
     */
    public final long computeNextRepeat() {
        nextRepeat = 0;
        if (this.remind > 0) {
            nextRepeat = System.currentTimeMillis() + this.remind * 1000;
            if (timeEnd > 0) {
                Calendar TIME_END = Calendar.getInstance();
                TIME_END.setTimeInMillis(timeEnd);

                Calendar endDate = Calendar.getInstance();
                endDate.set(Calendar.HOUR_OF_DAY, TIME_END.get(Calendar.HOUR_OF_DAY));
                endDate.set(Calendar.MINUTE, TIME_END.get(Calendar.MINUTE));
                endDate.set(Calendar.SECOND, 0);

                if (nextRepeat > endDate.getTimeInMillis()) {
                    nextRepeat = 0;
                }
            }
        }
        return nextRepeat;
    }

    public final long getNextRepeat() {
        return nextRepeat;
    }

    public final int getRemind() {
        return remind;
    }

    /**
     * Resolves the unset value 0 from the deprecated repeatDays flag and stores the result.
     * isExpired reads the field directly, so a reminder still holding 0 is not treated as expired
     * until this method has run.
     */
    public final int getRepeatMode() {
        if (repeatMode == 0) {
            if (this.repeatDays) {
                repeatMode = REPEAT_WEEKLY;
            } else {
                repeatMode = REPEAT_ONCE;
            }
        }
        return repeatMode;
    }

    public final int getRepeatOffset() {
        return repeatOffset;
    }

    public final long getScheduledAlarmTime() {
        return scheduledAlarmTime;
    }

    public final long getTime() {
        return time;
    }

    /**
     * Fills a zero timeEnd with a default built from hour 23 and minute 59 fields and keeps it, so
     * the default is also parcelled.
     */
    public final long getTimeEndOrDefault() {
        if (timeEnd == 0) {
            timeEnd = QueryFactory.setFieldsAndGetTime(CalendarUtils.withFields(Calendar.HOUR_OF_DAY, 23, Calendar.MINUTE, 59), 13, 0, 14, 0);
        }
        return timeEnd;
    }

    /**
     * Falls back to the home_reminder string when the app name is empty.
     */
    public final String getDisplayName(Context context) {
        String name = getAppName();
        return name.isEmpty() ? context.getString(R.string.home_reminder) : name;
    }

    /**
     * Fills nativeReminderID while it is unassigned and, in native fix mode, fills
     * nativeReminderIDAlt while it is 0. Each gets the first candidate not held as a main or
     * alternate ID by a native reminder in mRemindersToNotify that isDisabled reports as active.
     * If no candidate is left, 0 is stored.
     */
    public final void assignNativeReminderIds(Context context) {

        UserPreferences userPreferences = UserPreferences.getInstance(context);
        String logTag = Constants.LOG_TAG;
        userPreferences.isSetupComplete();

        // Only pick a new ID while none is assigned
        int resetValue = userPreferences.getReminderNativeFixMode() ? -1 : 0;
        if (this.nativeReminderID == -1 || this.nativeReminderID == resetValue) {
            ArrayList<Integer> registeredIds;

            // Pool order matters because the first free entry wins. In fix mode before setup
            // completes, the pool runs from 0 (or from 193 for band model five or source group B)
            // up to 255. Once setup is complete it is 1 to 49. When neither band check holds it is
            // 24 to 49, then 1 to 23. Otherwise it is 193 to 255. Example: with 24 and 25 taken in
            // the 24-first pool, the result is 26.
            if (userPreferences.getReminderNativeFixMode() && !userPreferences.isSetupComplete()) {
                registeredIds = new ArrayList<>();
                int firstId = !userPreferences.isBandModelFive() && !userPreferences.isBandSourceGroupB() ? 0 : 193;
                for (int i=firstId; i<256; i++) {
                    registeredIds.add(i);
                }
            } else if (userPreferences.isSetupComplete()) {
                registeredIds = new ArrayList<>(Arrays.asList(
                        1,2,3,4,5,6,7,8,9,10,11,12,13,14,15
                        ,16,17,18,19,20,21,22,23,24,25,26
                        ,27,28,29,30,31,32,33,34,35,36,37
                        ,38,39,40,41,42,43,44,45,46,47,48,49
                ));
            } else if (!userPreferences.isBandModelFive() && !userPreferences.isBandSourceGroupB()) {
                registeredIds = new ArrayList<>(Arrays.asList(
                        24,25,26
                        ,27,28,29,30,31,32,33,34,35,36,37
                        ,38,39,40,41,42,43,44,45,46,47,48,49
                        ,1,2,3,4,5,6,7,8,9,10,11,12,13,14,15
                        ,16,17,18,19,20,21,22,23
                ));
            } else {
                registeredIds = new ArrayList<>();
                for (int i=193; i<256; i++) {
                    registeredIds.add(i);
                }
            }

            // Both the main and alternate IDs of active native reminders are removed;
            // remove(Integer) deletes by value, not by index.
            for (Reminder t : userPreferences.mRemindersToNotify.values()) {
                if (t.nativeReminder && !t.isDisabled()) {
                    registeredIds.remove(Integer.valueOf(t.nativeReminderID));
                    registeredIds.remove(Integer.valueOf(t.nativeReminderIDAlt));
                }
            }

            this.nativeReminderID = registeredIds.size() > 0
                    ? registeredIds.get(0) : 0;
        }

        // The alternate is the lowest free ID above the main one, up to 255: with main 30 and 31
        // held elsewhere, it becomes 32.
        if (userPreferences.getReminderNativeFixMode() && this.nativeReminderIDAlt == 0) {
            ArrayList<Integer> registeredIds = new ArrayList<>();
            for (int i=this.nativeReminderID+1; i<256; i++) {
                registeredIds.add(i);
            }

            for (Reminder t : userPreferences.mRemindersToNotify.values()) {
                if (t.nativeReminder && !t.isDisabled()) {
                    registeredIds.remove(Integer.valueOf(t.nativeReminderID));
                    registeredIds.remove(Integer.valueOf(t.nativeReminderIDAlt));
                }
            }
            this.nativeReminderIDAlt = registeredIds.size() > 0
                    ? registeredIds.get(0) : 0;
        }
    }

    @Override
    public final int getDisplayNumber_v2() {
        if (numberAutoIncrement1h || numberAutoIncrement24h) {
            return numberAutoIncrement;
        } else {
            return super.getDisplayNumber_v2();
        }
    }

    public final boolean isAllDay() {
        return allDay;
    }

    public final boolean isAutoRepeat() {
        return autoRepeat;
    }

    /**
     * TextUtils.isEmpty treats both null and an empty string as absent.
     */
    public final boolean hasExternalCalendarId() {
        return !TextUtils.isEmpty(externalCalendarId);
    }

    public final boolean isExpired() {
        // A one-off reminder is expired once it has no pending repeat and no scheduled token and
        // its time is more than 10 seconds past: a 12:00:00 reminder is still live at 12:00:09 and
        // expired at 12:00:11.
        return this.repeatMode == REPEAT_ONCE && this.nextRepeat == 0
                && this.scheduledAlarmTime == 0 && this.time + 10000 < System.currentTimeMillis();
    }

    public final boolean isDisabledState() {
        return this.disabled;
    }

    public final boolean isHideAppNotification() {
        return hideAppNotification;
    }

    public final boolean isNativeReminder() {
        return nativeReminder;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(getId());
        dest.writeLong(time);
        dest.writeLong(timeEnd);
        dest.writeInt(remind);
        dest.writeByte(hideAppNotification ? (byte) 1 : 0);
        dest.writeByte(autoRepeat ? (byte) 1 : 0);
        dest.writeByte(repeatDays ? (byte) 1 : 0);
        dest.writeByte(repeatMonday ? (byte) 1 : 0);
        dest.writeByte(repeatTuesday ? (byte) 1 : 0);
        dest.writeByte(repeatWednesday ? (byte) 1 : 0);
        dest.writeByte(repeatThursday ? (byte) 1 : 0);
        dest.writeByte(repeatFriday ? (byte) 1 : 0);
        dest.writeByte(repeatSaturday ? (byte) 1 : 0);
        dest.writeByte(repeatSunday ? (byte) 1 : 0);
        dest.writeLong(nextRepeat);
        dest.writeByte(nativeReminder ? (byte) 1 : 0);
        dest.writeInt(nativeReminderID);
        dest.writeLong(numberLastReset);
        dest.writeByte(numberAutoIncrement24h ? (byte) 1 : (byte) 0);
        dest.writeByte(numberAutoIncrement1h ? (byte) 1 : (byte) 0);
        dest.writeInt(numberAutoIncrement);
        dest.writeInt(repeatMode);
        dest.writeInt(repeatOffset);
        dest.writeInt(repeatOffsetCounter);
        dest.writeInt(nativeReminderIDAlt);
        dest.writeString(externalCalendarId);
        dest.writeByte(allDay ? (byte) 1 : 0);
        dest.writeLong(scheduledAlarmTime);
    }

    /**
     * Unlike the two-argument constructor, this leaves time, timeEnd and repeatMode at 0, which
     * getTimeEndOrDefault and getRepeatMode resolve later.
     */
    public Reminder() {
        nativeReminderID = -1;
        nativeReminderIDAlt = 0;
        mRemindInterval = 0;
        autoRepeat = true;
        hideAppNotification = false;
        mode_v2 = 0;
        remindMode_v2 = 0;
        vibrateMode = 1;
        flashMode = 1;
    }

    // Leaves every field at its default value
    public Reminder(int marker) {
    }

    /**
     * Android uses this to recreate reminders from a Parcel; the work is done in ReminderCreator.
     */
    public static final Parcelable.Creator<Reminder> CREATOR = new ReminderCreator(3);

    public final boolean isNumberAutoIncrement1h() {
        return numberAutoIncrement1h;
    }

    public final boolean isNumberAutoIncrement24h() {
        return numberAutoIncrement24h;
    }

    public final boolean isRepeatFriday() {
        return repeatFriday;
    }
}
