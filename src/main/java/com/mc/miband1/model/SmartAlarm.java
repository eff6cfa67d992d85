/*
 * Holds one alarm slot's settings and schedule, and turns them into the next epoch time it should
 * ring. The scheduling code reads only the local hour and minute of time, which timeHour and
 * timeMinute mirror. repeatDays is a weekday bitmask from Monday=1 up to Sunday=64, and 0 marks a
 * one-shot alarm. computeNextAlarmSet writes nextAlarmSet, which checkEnabled, isActive,
 * checkNeedTimeRefresh and computeTriggerTime read back. checkEnabled also switches a one-shot
 * alarm off once that moment has passed. The state travels through a Parcel in a fixed field order
 * and through Java serialization, and the transient builder-style fields take part in neither.
 */
package com.mc.miband1.model;

import android.content.Context;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.Html;
import android.text.Spanned;
import android.text.SpannedString;

import com.mc.miband1.R;
import com.mc.miband1.ui.alarms.AlarmRepeatActivity;

import unnamed.UiUtils;

import unnamed.CommonHelper;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

import oa.AlarmSettings;

public class SmartAlarm implements AlarmSettings, Parcelable, Serializable {
    /**
     * Slot ids stored in alarmNumber; getDisplayName and getAlarmLabel switch on them, and the int
     * constructor hides every slot numbered 2 or higher on the band menu.
     */
    public static final byte SMARTALARM_1 = 0;
    public static final byte SMARTALARM_2 = 1;
    public static final byte SMARTALARM_POWERNAP_PHONELOST = 2;
    public static final byte SMARTALARM_3 = 3;
    public static final byte SMARTALARM_4 = 4;
    public static final byte SMARTALARM_5 = 5;
    public static final byte SMARTALARM_6 = 6;
    public static final byte SMARTALARM_7 = 7;
    public static final byte SMARTALARM_8 = 8;
    /**
     * SMARTALARM_WAKEUP and SMARTALARM_ALL lie outside the 0–8 slot range; getAlarmLabel gives
     * WAKEUP its own string, while ALL falls to the generic alarm label.
     */
    public static final byte SMARTALARM_WAKEUP = 100;
    public static final byte SMARTALARM_ALL = 90;
    private static final String TAG = SmartAlarm.class.getSimpleName();

    public String title;
    public byte alarmNumber;
    /**
     * Epoch millis of the chosen clock time; the scheduling code ignores its date and reads only
     * the local hour and minute.
     */
    public long time;
    public int timeHour;
    public int timeMinute;
    public boolean enabled;
    /**
     * Weekday bitmask: Monday 1, Tuesday 2, Wednesday 4, Thursday 8, Friday 16, Saturday 32,
     * Sunday 64; 0 means a one-shot alarm.
     */
    public int repeatDays;
    public boolean smartAlarm;
    public boolean smartAlarmManual;
    public boolean snooze;
    public boolean hideOnMiBandMenu;
    public int smartAlarmMinutes;
    /**
     * Epoch millis of the next ring, written by computeNextAlarmSet; 0 means not computed, and
     * setEnabled clears it when the enabled flag changes.
     */
    public long nextAlarmSet;
    /**
     * Set from outside through setNextAlarmSetWrote and shown as the date of one-shot alarms in
     * getDescription and getTimeDescription.
     */
    public long nextAlarmSetWrote;
    public VibrationPattern earlyBirdVibr;
    public boolean earlyBirdRing;
    public String earlyBirdRingtone;

    public long nextSmartAlarmNextCheckSaved;
    public long lastAlarmRunned;

    public static final Creator<SmartAlarm> CREATOR = new Creator<SmartAlarm>() {
        @Override
        public SmartAlarm createFromParcel(Parcel in) {
            SmartAlarm alarm = new SmartAlarm(in);
            return alarm;
        }

        @Override
        public SmartAlarm[] newArray(int size) {
            return new SmartAlarm[size];
        }
    };

    /**
     * Sets today's date to hour:minute with seconds and millis zeroed, then moves one day ahead if
     * that instant is already behind the clock. Example: at 08:15, asking for 07:30 gives tomorrow
     * 07:30, while 09:00 gives today 09:00.
     */
    public long nextOccurrenceMillis(int hour, int minute){
        long timestamp;
        Calendar cal = GregorianCalendar.getInstance();
        cal.set(Calendar.HOUR_OF_DAY, hour);
        cal.set(Calendar.MINUTE, minute);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        if(cal.getTimeInMillis() < (new Date()).getTime())
            cal.add(Calendar.DAY_OF_YEAR, 1);
        timestamp = cal.getTimeInMillis();
        return timestamp;
    }

    /**
     * Fresh slot defaults are 07:30, smart mode on with 30 minutes, and a new vibration pattern.
     * The calendar starts at epoch 0, so time carries a fixed early date plus 07:30 in the local
     * zone.
     */
    public SmartAlarm(int number) {
        alarmNumber = (byte) number;
        smartAlarmMinutes = 30;
        smartAlarm = true;
        earlyBirdVibr = new VibrationPattern();

        GregorianCalendar selectedCalendar = new GregorianCalendar();
        selectedCalendar.setTimeInMillis(0);
        selectedCalendar.set(GregorianCalendar.HOUR_OF_DAY, 7);
        selectedCalendar.set(GregorianCalendar.MINUTE, 30);
        selectedCalendar.set(GregorianCalendar.SECOND, 0);
        time = selectedCalendar.getTimeInMillis();
        timeHour = selectedCalendar.get(Calendar.HOUR_OF_DAY);
        timeMinute = selectedCalendar.get(Calendar.MINUTE);

        if(number == 2 || number >= 2)
            hideOnMiBandMenu = true;
    }

    public SmartAlarm() {
    }

    /**
     * A non-empty title wins. Otherwise the slot number picks a string resource: slots 5–8 are
     * built from the generic name plus the digit, and unknown numbers fall back to the first
     * slot's name.
     */
    public String getDisplayName(Context context) {
        if(title == null || title.isEmpty()) {
            if (alarmNumber == SMARTALARM_1)
                return context.getString(R.string.smart_alarm1);
            else if (alarmNumber == SMARTALARM_2)
                return context.getString(R.string.smart_alarm2);
            else if (alarmNumber == SMARTALARM_POWERNAP_PHONELOST)
                return context.getString(R.string.smart_alarm2);
            else if (alarmNumber == SMARTALARM_3)
                return context.getString(R.string.smart_alarm3);
            else if (alarmNumber == SMARTALARM_4)
                return context.getString(R.string.smart_alarm4);
            else if (alarmNumber == SMARTALARM_5)
                return context.getString(R.string.smart_alarm) + " 5";
            else if (alarmNumber == SMARTALARM_6)
                return context.getString(R.string.smart_alarm) + " 6";
            else if (alarmNumber == SMARTALARM_7)
                return context.getString(R.string.smart_alarm) + " 7";
            else if (alarmNumber == SMARTALARM_8)
                return context.getString(R.string.smart_alarm) + " 8";
            else
                return context.getString(R.string.smart_alarm1);
        } else{
            return title;
        }
    }

    public String getRepeatText(Context context){
        return AlarmRepeatActivity.getRepeatText(repeatDays, context);
    }

    /**
     * Output takes one of three shapes. Repeating alarms add the repeat text and go through
     * Html.fromHtml, so markup in any part is rendered. Enabled one-shot alarms add the date of
     * nextAlarmSetWrote. Disabled ones show only the name and the time.
     */
    public Spanned getDescription(Context context, Locale locale) {
        if(this.repeatDays > 0){
            // FROM_HTML_MODE_LEGACY needs API 24 (N); older devices use the single-argument
            // overload.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                return Html.fromHtml(getDisplayName(context) + " - " + UiUtils.formatTime(time, locale) + " - " + getRepeatText(context), Html.FROM_HTML_MODE_LEGACY);
            } else {
                return Html.fromHtml(getDisplayName(context) + " - " + UiUtils.formatTime(time, locale) + " - " + getRepeatText(context));
            }
        } else if(this.enabled){
            return new SpannedString(getDisplayName(context) + " - " + UiUtils.formatTime(time, locale) + " - " + UiUtils.formatDate(nextAlarmSetWrote));
        } else {
            return new SpannedString(getDisplayName(context) + " - " + UiUtils.formatTime(time, locale));
        }
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; adding or moving a field means
     * changing both, or every later value is read from the wrong bytes.
     */
    public SmartAlarm(Parcel in) {
        title = in.readString();
        alarmNumber = in.readByte();
        time = in.readLong();
        enabled = in.readByte() != 0;
        repeatDays = in.readInt();
        smartAlarm = in.readByte() != 0;
        smartAlarmManual = in.readByte() != 0;
        snooze = in.readByte() != 0;
        hideOnMiBandMenu = in.readByte() != 0;
        smartAlarmMinutes = in.readInt();
        nextAlarmSet = in.readLong();
        nextAlarmSetWrote = in.readLong();
        // Passes VibrationPattern's class loader so the nested Parcelable can be instantiated.
        earlyBirdVibr = in.readParcelable(VibrationPattern.class.getClassLoader());
        earlyBirdRing = in.readByte() != 0;
        earlyBirdRingtone = in.readString();
        nextSmartAlarmNextCheckSaved = in.readLong();
        lastAlarmRunned = in.readLong();
        timeHour = in.readInt();
        timeMinute = in.readInt();
    }

    /**
     * Rebuilds timeHour and timeMinute from time in the device's current time zone.
     */
    public final void updateTimeFields(){
        Calendar selectedCalendar = GregorianCalendar.getInstance();
        selectedCalendar.setTimeInMillis(time);
        timeHour = selectedCalendar.get(Calendar.HOUR_OF_DAY);
        timeMinute = selectedCalendar.get(Calendar.MINUTE);
    }

    /**
     * A one-shot alarm whose nextAlarmSet has passed is switched off here as a side effect, so
     * isEnabled and computeNextAlarmSet(false) can change state. Repeating alarms, and a
     * nextAlarmSet of 0, leave the flag untouched.
     */
    public boolean checkEnabled(){
        if(repeatDays == 0 && nextAlarmSet > 0 && nextAlarmSet < (new Date()).getTime())
            enabled = false;
        return enabled;
    }

    /** Recomputes the next alarm time once the stored one has passed. */
    public void checkNeedTimeRefresh(){
        // The call is not forced, so a passed one-shot alarm gets disabled by checkEnabled and
        // keeps its old nextAlarmSet, while an enabled repeating alarm moves on to its next
        // weekday.
        if(nextAlarmSet > 0 && nextAlarmSet < System.currentTimeMillis())
            computeNextAlarmSet(false);
    }

    /**
     * Enabling a one-shot alarm computes its next ring with forced=true, because enabled is still
     * false at this point and checkEnabled would refuse.
     */
    public void setEnabled(boolean value){
        if(value && repeatDays == 0)
            computeNextAlarmSet(true);

        // Only a real change of the flag zeroes the schedule fields, and this also drops the value
        // computed just above; setting the same value again keeps them.
        if(this.enabled != value) {
            nextAlarmSet = 0;// Reset, next alarm will be recomputed
            lastAlarmRunned = 0;
            nextSmartAlarmNextCheckSaved = 0;
        }

        this.enabled = value;
    }

    /**
     * Builds today's date at the alarm's local hour and minute, then adds whole days. A one-shot
     * alarm moves 24 hours ahead when that instant has already passed; a repeating alarm moves by
     * the smallest day offset among its set weekdays. Unless forced, a disabled alarm returns 0
     * and leaves nextAlarmSet as it was.
     */
    public long computeNextAlarmSet(boolean forced){
        if(!forced && !checkEnabled())
            return 0;

        // nowDate2 stays the current instant, and nowDate becomes today at the alarm time; every
        // comparison below checks one against the other.
        Calendar nowDate2 = GregorianCalendar.getInstance();
        Calendar setDate = new GregorianCalendar();
        setDate.setTimeInMillis(time);

        Calendar nowDate = GregorianCalendar.getInstance();
        nowDate.set(Calendar.HOUR_OF_DAY, setDate.get(Calendar.HOUR_OF_DAY));
        nowDate.set(Calendar.MINUTE, setDate.get(Calendar.MINUTE));
        nowDate.set(Calendar.SECOND, 0);
        nowDate.set(Calendar.MILLISECOND, 0);

        int cnt = 0;
        if(repeatDays == 0){
            if(nowDate.getTimeInMillis() < nowDate2.getTimeInMillis())
                cnt = 24;
        } else {
            // Bits are tested from Sunday (64) down to Monday (1), each subtracting its value, so
            // every comparison sees only the lower bits still left; the descending order is
            // required.
            int repeat = repeatDays;
            int min, diff;
            min = Integer.MAX_VALUE;
            if(repeat >= 64){ // Sunday
                // Calendar numbers Sunday 1 to Saturday 7, so target minus today is the day
                // offset. A negative offset wraps by adding 7; 0 means today, unless today's alarm
                // time has passed, which makes it 7.
                diff = 1 - nowDate2.get(Calendar.DAY_OF_WEEK);
                if (diff < 0) {
                    diff += 7;
                } else if(diff == 0 && nowDate.getTimeInMillis() < nowDate2.getTimeInMillis()){
                    diff = 7;
                }
                if(min > diff)
                    min = diff;
                repeat -= 64;
            }
            if(repeat >= 32){ // Saturday
                diff = 7 - nowDate2.get(Calendar.DAY_OF_WEEK);
                if (diff < 0) {
                    diff += 7;
                } else if(diff == 0 && nowDate.getTimeInMillis() < nowDate2.getTimeInMillis()){
                    diff = 7;
                }
                if(min > diff)
                    min = diff;
                repeat -= 32;
            }
            if(repeat >= 16){ // Friday
                diff = 6 - nowDate2.get(Calendar.DAY_OF_WEEK);
                if (diff < 0) {
                    diff += 7;
                } else if(diff == 0 && nowDate.getTimeInMillis() < nowDate2.getTimeInMillis()){
                    diff = 7;
                }
                if(min > diff)
                    min = diff;
                repeat -= 16;
            }
            if(repeat >= 8){ // Thursday
                diff = 5 - nowDate2.get(Calendar.DAY_OF_WEEK);
                if (diff < 0) {
                    diff += 7;
                } else if(diff == 0 && nowDate.getTimeInMillis() < nowDate2.getTimeInMillis()){
                    diff = 7;
                }
                if(min > diff)
                    min = diff;
                repeat -= 8;
            }
            if(repeat >= 4){ // Wednesday
                diff = 4 - nowDate2.get(Calendar.DAY_OF_WEEK);
                if (diff < 0) {
                    diff += 7;
                } else if(diff == 0 && nowDate.getTimeInMillis() < nowDate2.getTimeInMillis()){
                    diff = 7;
                }
                if(min > diff)
                    min = diff;
                repeat -= 4;
            }
            if(repeat >= 2){ // Tuesday
                diff = 3 - nowDate2.get(Calendar.DAY_OF_WEEK);
                if (diff < 0) {
                    diff += 7;
                } else if(diff == 0 && nowDate.getTimeInMillis() < nowDate2.getTimeInMillis()){
                    diff = 7;
                }
                if(min > diff)
                    min = diff;
                repeat -= 2;
            }
            if(repeat >= 1){ // Monday
                // Example: on a Wednesday (4), Monday gives 2 − 4 = −2, which wraps to 5 days
                // ahead.
                diff = 2 - nowDate2.get(Calendar.DAY_OF_WEEK);
                if (diff < 0) {
                    diff += 7;
                } else if(diff == 0 && nowDate.getTimeInMillis() < nowDate2.getTimeInMillis()){
                    diff = 7;
                }
                if(min > diff)
                    min = diff;
            }

            // Example: repeatDays 17 (Monday and Friday) on a Wednesday gives Friday 2 and Monday
            // 5, so min is 2 and 48 hours are added.
            cnt = min * 24; // Add days in hrs
        }

        // cnt is 0 when a one-shot or same-day alarm is still ahead today.
        nowDate.add(Calendar.HOUR, cnt);
        nextAlarmSet = nowDate.getTimeInMillis();

        // Every completed computation notifies CommonHelper, including those reached from
        // computeTriggerTime, setEnabled and checkNeedTimeRefresh.
        CommonHelper.onAlarmUpdated();

        return nextAlarmSet;
    }

    /**
     * Replaces the whole mask with the single bit for the timestamp's local weekday; for example,
     * a Friday gives 16.
     */
    public void setRepeatDaysFromDate(long timestamp){
        int repeat = 0;
        Calendar nowDate = GregorianCalendar.getInstance();
        nowDate.setTimeInMillis(timestamp);
        int day = nowDate.get(Calendar.DAY_OF_WEEK);
        if(day == 2) // Monday
            repeat = 1;
        else if(day == 3) // Tuesday
            repeat = 2;
        else if(day == 4) // Wednesday
            repeat = 4;
        else if(day == 5) // Thursday
            repeat = 8;
        else if(day == 6) // Friday
            repeat = 16;
        else if(day == 7) // Saturday
            repeat = 32;
        else if(day == 1) // Sunday
            repeat = 64;
        this.repeatDays = repeat;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeByte(alarmNumber);
        dest.writeLong(time);
        // Booleans are written as one byte each, 1 or 0, which the Parcel constructor turns back
        // with != 0.
        dest.writeByte((byte) (enabled ? 1 : 0));
        dest.writeInt(repeatDays);
        dest.writeByte((byte) (smartAlarm ? 1 : 0));
        dest.writeByte((byte) (smartAlarmManual ? 1 : 0));
        dest.writeByte((byte) (snooze ? 1 : 0));
        dest.writeByte((byte) (hideOnMiBandMenu ? 1 : 0));
        dest.writeInt(smartAlarmMinutes);
        dest.writeLong(nextAlarmSet);
        dest.writeLong(nextAlarmSetWrote);
        dest.writeParcelable(earlyBirdVibr, 0);
        dest.writeByte((byte) (earlyBirdRing ? 1 : 0));
        dest.writeString(earlyBirdRingtone);
        dest.writeLong(nextSmartAlarmNextCheckSaved);
        dest.writeLong(lastAlarmRunned);
        dest.writeInt(timeHour);
        dest.writeInt(timeMinute);
    }

    /** True while a next ring of this alarm is scheduled (nextAlarmSet lies ahead). */
    public boolean isActive() {
        return nextAlarmSet > System.currentTimeMillis();
    }

    @Override
    public boolean isEnabled() {
        // Goes through checkEnabled, so asking may disable a one-shot alarm that has passed.
        return checkEnabled();
    }

    public long getTime2() {
        return time;
    }

    public int getTimeHour() {
        // timeHour and timeMinute both at 0 count as unset and are rebuilt from time; an alarm set
        // at midnight takes this path on every call.
        if(timeHour == 0 && timeMinute == 0)
            updateTimeFields();
        return timeHour;
    }

    public int getTimeMinute() {
        if(timeHour == 0 && timeMinute == 0)
            updateTimeFields();
        return timeMinute;
    }

    /**
     * Stores the three values as given, with no check that hour and minute agree with time.
     */
    public void setTimeAndHourMinute(long time, int hour, int minute) {
        this.time = time;
        this.timeHour = hour;
        this.timeMinute = minute;
    }

    public long getNextAlarmSet() {
        return nextAlarmSet;
    }

    public boolean isSmartAlarm() {
        return smartAlarm;
    }

    public boolean isSmartAlarmManual() {
        return smartAlarmManual;
    }

    public boolean isSnooze() {
        return snooze;
    }

    public boolean isHideOnMiBandMenu() {
        return hideOnMiBandMenu;
    }

    @Override
    public int getSmartAlarmMinutes() {
        // A value of 0 counts as unset; it is replaced by the default of 30 and stored back.
        if(smartAlarmMinutes == 0)
            smartAlarmMinutes = 30;
        return smartAlarmMinutes;
    }

    @Override
    public VibrationPattern getEarlyBirdVibr() {
        // Created lazily and kept, so callers never receive null.
        if(earlyBirdVibr == null)
            earlyBirdVibr = new VibrationPattern();
        return earlyBirdVibr;
    }

    @Override
    public boolean isEarlyBirdRing() {
        return earlyBirdRing;
    }

    @Override
    public String getEarlyBirdRingtone() {
        // An empty ringtone string is normalised to null and stored that way, so callers only need
        // to test for null.
        if(earlyBirdRingtone != null && earlyBirdRingtone.isEmpty())
            earlyBirdRingtone = null;
        return earlyBirdRingtone;
    }

    @Override
    public String getAlarmLabel(Context context) {
        // SMARTALARM_1 to SMARTALARM_8 map to the digits 1–8, so alarmNumber 0 gives "1".
        // SMARTALARM_WAKEUP gets its own string. Anything else, including
        // SMARTALARM_POWERNAP_PHONELOST (2) and SMARTALARM_ALL, gets the generic alarm label.
        switch (alarmNumber){
            case SMARTALARM_WAKEUP:
                return context.getString(R.string.wakeup);
            case SMARTALARM_1:
                return "1";
            case SMARTALARM_2:
                return "2";
            case SMARTALARM_3:
                return "3";
            case SMARTALARM_4:
                return "4";
            case SMARTALARM_5:
                return "5";
            case SMARTALARM_6:
                return "6";
            case SMARTALARM_7:
                return "7";
            case SMARTALARM_8:
                return "8";
            default:
                return context.getString(R.string.alarm);
        }
    }

    @Override
    public long getNextSmartAlarmNextCheckSaved() {
        return nextSmartAlarmNextCheckSaved;
    }

    @Override
    public void updateLastAlarmRun() {
        // Stores the next trigger time, which is 0 whenever computeTriggerTime declines.
        lastAlarmRunned = computeTriggerTime();
    }

    @Override
    public long getLastAlarmRunned() {
        return lastAlarmRunned;
    }

    public int getRepeatDays() {
        return repeatDays;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public void setNextAlarmSetWrote(long nextAlarmSetWrote) {
        this.nextAlarmSetWrote = nextAlarmSetWrote;
    }

    /**
     * Zeroing both fields before the call makes updateTimeFields rebuild them from the new time.
     */
    public void setTime(long time) {
        this.time = time;
        timeHour = 0;
        timeMinute = 0;
        updateTimeFields();
    }

    /** Mode, type and recurrence of a one-off alarm the service sends for another app (see DispatchRunnable9 kind 18). */
    public transient int mode;
    /**
     * These are transient, so Java serialization skips them, and writeToParcel does not write them
     * either.
     */
    public transient int type;
    public transient boolean recurring;

    /**
     * Setters return this so calls can be chained.
     */
    public SmartAlarm setMode(int mode) {
        this.mode = mode;
        return this;
    }

    public SmartAlarm setType(int type) {
        this.type = type;
        return this;
    }

    public SmartAlarm setRecurring(boolean recurring) {
        this.recurring = recurring;
        return this;
    }

    /** The alarm as set up. */
    public SmartAlarm build() {
        return this;
    }

    public String getTimeDescription(Context context, Locale locale){
        // A one-shot alarm with a recorded date shows the time followed by two spaces and that
        // date; every other case shows the time alone.
        if(repeatDays <= 0 && nextAlarmSetWrote != 0){
            return UiUtils.formatTime(time, locale)+ " " + " " + UiUtils.formatDate(nextAlarmSetWrote);
        } else{
            return UiUtils.formatTime(time, locale);
        }
    }

    /**
     * Gives the next occurrence of the alarm's local clock time, today or tomorrow; repeatDays is
     * not consulted.
     */
    public long getNextTimeMillis() {
        Calendar cal = GregorianCalendar.getInstance();
        cal.setTimeInMillis(time);
        return nextOccurrenceMillis(cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE));
    }

    @Override
    public void setNextAlarmSet(long nextAlarmSet) {
        this.nextAlarmSet = nextAlarmSet;
    }

    @Override
    public byte getAlarmNumber() {
        return alarmNumber;
    }

    @Override
    public void setActive(boolean active) {
        // Routed through setEnabled, so the same schedule reset rules apply.
        setEnabled(active);
    }

    public void setEarlyBirdRing(boolean earlyBirdRing) {
        this.earlyBirdRing = earlyBirdRing;
    }

    @Override
    public void setNextSmartAlarmNextCheckSaved(long nextSmartAlarmNextCheckSaved) {
        this.nextSmartAlarmNextCheckSaved = nextSmartAlarmNextCheckSaved;
    }

    @Override
    public void setLastAlarmRunned(long lastAlarmRunned) {
        this.lastAlarmRunned = lastAlarmRunned;
    }

    @Override
    public long computeTriggerTime() {
        // Only enabled alarms with smartAlarmManual set get a time. One-shot alarms reuse the
        // stored nextAlarmSet; repeating alarms recompute it, which also notifies CommonHelper.
        if(!checkEnabled() || !isSmartAlarmManual())
            return 0;

        long alarmTime;
        if(this.getRepeatDays() == 0){
            alarmTime = this.getNextAlarmSet();
        } else {
            alarmTime = this.computeNextAlarmSet(false);
        }

        // Alarm time already passed, return 0 to disable it
        if(alarmTime <= System.currentTimeMillis()){
            return 0;
        }

        return alarmTime;
    }

    public void setTimeHour(int timeHour) {
        this.timeHour = timeHour;
    }

    public void setTimeMinute(int timeMinute) {
        this.timeMinute = timeMinute;
    }

    public void setRepeatDays(int repeatDays) {
        this.repeatDays = repeatDays;
    }

    public void setEarlyBirdRingtone(String earlyBirdRingtone) {
        this.earlyBirdRingtone = earlyBirdRingtone;
    }

    public void setSmartAlarm(boolean smartAlarm) {
        this.smartAlarm = smartAlarm;
    }

    public void setSmartAlarmManual(boolean smartAlarmManual) {
        this.smartAlarmManual = smartAlarmManual;
    }

    public void setSnooze(boolean snooze) {
        this.snooze = snooze;
    }

    public void setHideOnMiBandMenu(boolean hideOnMiBandMenu) {
        this.hideOnMiBandMenu = hideOnMiBandMenu;
    }

    public void setSmartAlarmMinutes(int smartAlarmMinutes) {
        this.smartAlarmMinutes = smartAlarmMinutes;
    }

    /** Set on the alarm slot 2 when it serves as a power nap rather than as a phone-lost alarm. */
    public transient boolean powerNap;

    public void setPowerNap(boolean powerNap) {
        this.powerNap = powerNap;
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
