/*
 * Tests how SmartAlarm computes its next ring time, whether it stays enabled, and how a date
 * becomes a repeat-day bitmask. The helpers work from the real clock, so expected values are
 * derived at run time the same way. todayAt shifts today's wall-clock time by whole hours, alarmAt
 * sets an alarm's time with it, and at gives noon on a fixed date.
 */
package com.mc.miband1.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Calendar;
import java.util.GregorianCalendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The alarm job's next alarm time and repeat days, as SmartAlarm computes them. */
@RunWith(RobolectricTestRunner.class)
public class SmartAlarmTest {
    /**
     * One day in milliseconds: 86,400,000.
     */
    private static final long DAY = 24 * 3600 * 1000L;

    /** Today at hour:minute:00.000, moved on by the given hours (as the alarm code moves it). */
    private static long todayAt(int hour, int minute, int addHours) {
        Calendar cal = GregorianCalendar.getInstance();
        cal.set(Calendar.HOUR_OF_DAY, hour);
        cal.set(Calendar.MINUTE, minute);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        // Adding 24 gives tomorrow at the same time and 168 a week later, the two offsets the
        // expected values below use.
        cal.add(Calendar.HOUR, addHours);
        return cal.getTimeInMillis();
    }

    private static SmartAlarm alarmAt(int hour, int minute) {
        SmartAlarm alarm = new SmartAlarm(0);
        alarm.setTime(todayAt(hour, minute, 0));
        return alarm;
    }

    private static long at(int year, int month, int day) {
        // The month is a zero-based Calendar constant; noon keeps the instant well inside the
        // given day.
        return new GregorianCalendar(year, month, day, 12, 0).getTimeInMillis();
    }

    @Test
    public void repeatingAlarmIsSetForTheNextChosenDayAndSkipsTodayOncePassed() {
        SmartAlarm alarm = alarmAt(12, 34);
        // Only tomorrow's weekday bit is set, so the alarm rings tomorrow at 12:34, whether or not
        // 12:34 today has passed.
        alarm.setRepeatDaysFromDate(System.currentTimeMillis() + DAY);
        alarm.enabled = true;
        assertEquals(todayAt(12, 34, 24), alarm.computeNextAlarmSet(false));
        // getNextAlarmSet returns what computeNextAlarmSet just stored.
        assertEquals(todayAt(12, 34, 24), alarm.getNextAlarmSet());

        // today's day chosen but 00:00 already gone: a week later
        SmartAlarm midnight = alarmAt(0, 0);
        // Today's bit is set, but 00:00 today is already behind the clock, so the next chosen day
        // is the same weekday seven days on.
        midnight.setRepeatDaysFromDate(System.currentTimeMillis());
        midnight.enabled = true;
        assertEquals(todayAt(0, 0, 7 * 24), midnight.computeNextAlarmSet(false));
    }

    @Test
    public void oneShotAlarmWhoseTimeHasPassedRingsTomorrowAndDisabledAlarmsAreNotComputed() {
        SmartAlarm alarm = alarmAt(0, 0);
        alarm.enabled = true;
        // With no repeat days and 00:00 already passed, a one-shot alarm moves to tomorrow.
        assertEquals(todayAt(0, 0, 24), alarm.computeNextAlarmSet(false));

        SmartAlarm off = alarmAt(0, 0);
        // The alarm is not enabled, so the result is 0 unless the argument is true, which computes
        // the time anyway.
        assertEquals(0, off.computeNextAlarmSet(false));
        assertEquals(todayAt(0, 0, 24), off.computeNextAlarmSet(true));
    }

    @Test
    public void oneShotAlarmPastItsTimeSwitchesOffButARepeatingOneStaysOn() {
        SmartAlarm oneShot = alarmAt(7, 30);
        oneShot.enabled = true;
        // The stored next ring time is one minute in the past.
        oneShot.nextAlarmSet = System.currentTimeMillis() - 60000L;
        assertFalse(oneShot.checkEnabled());

        SmartAlarm repeating = alarmAt(7, 30);
        repeating.enabled = true;
        // 127 = 1+2+4+8+16+32+64, so every weekday bit is set.
        repeating.repeatDays = 127;
        repeating.nextAlarmSet = System.currentTimeMillis() - 60000L;
        assertTrue(repeating.checkEnabled());
    }

    @Test
    public void repeatDaysFromDateIsTheWeekdayBitMondayOneToSundaySixtyFour() {
        SmartAlarm alarm = new SmartAlarm(0);
        alarm.setRepeatDaysFromDate(at(2024, Calendar.MARCH, 18)); // a Monday
        // Monday is bit 0 (1), Friday bit 4 (16) and Sunday bit 6 (64).
        assertEquals(1, alarm.getRepeatDays());
        alarm.setRepeatDaysFromDate(at(2024, Calendar.MARCH, 15)); // a Friday
        assertEquals(16, alarm.getRepeatDays());
        alarm.setRepeatDaysFromDate(at(2024, Calendar.MARCH, 17)); // a Sunday
        assertEquals(64, alarm.getRepeatDays());
    }

    @Test
    public void triggerTimeOnlyForEnabledManualSmartAlarms() {
        SmartAlarm alarm = alarmAt(12, 34);
        alarm.setRepeatDaysFromDate(System.currentTimeMillis() + DAY);
        alarm.enabled = true;
        // The trigger time stays 0 until the manual smart-alarm flag is set; after that it equals
        // the next alarm time.
        assertEquals(0, alarm.computeTriggerTime());
        alarm.setSmartAlarmManual(true);
        assertEquals(todayAt(12, 34, 24), alarm.computeTriggerTime());
    }
}
