/*
 * Checks, through the app's own services and helpers, these cases: the first two alarms and the
 * wake-up smart window are scheduled half an hour before they ring; the alarm editor starts from
 * the alarm's title; a weather reading above the day's range is converted; the widget refresh
 * receiver is gone after the service is destroyed; and each low battery level alerts once. Each
 * test builds its own UserPreferences, most install it as the app-wide instance, and tearDown
 * removes it. The unqualified BaseService is this package's own; the bluetooth service is named in
 * full.
 */
package com.mc.miband1;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

import com.mc.miband1.model.CustomNotification;
import com.mc.miband1.model.SmartAlarm;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.ui.alarms.SmartAlarmActivity;

import java.util.Calendar;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowApplication;

import unnamed.WeatherHelper;
import unnamed.WeatherInfo;

/** Faults found along the alarm, weather and widget jobs, each shown through the app's own code. */
@RunWith(RobolectricTestRunner.class)
public class FaultsAlarmWeatherTest {
    /**
     * One hour is 3,600,000 ms, so HOUR / 2 is 1,800,000 ms.
     */
    private static final long HOUR = 3600 * 1000L;

    private final Context context = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        // Clears the app-wide preferences so the next test starts without them.
        UserPreferences.replaceInstance(null);
    }

    /**
     * Sets the alarm to ring the given number of milliseconds from now and enables it; the same
     * object is returned for the assertions.
     */
    private static SmartAlarm enabledIn(SmartAlarm alarm, long millis) {
        alarm.setTime(System.currentTimeMillis() + millis);
        alarm.enabled = true;
        return alarm;
    }

    /** The service schedules the alarms by SmartAlarm number: 0 is the first alarm, 1 the second. */
    @Test
    public void theFirstTwoAlarmsAreScheduledHalfAnHourBeforeTheyRing() {
        UserPreferences prefs = new UserPreferences();
        SmartAlarm first = enabledIn(prefs.getSmartAlarm1(), 3 * HOUR);
        SmartAlarm second = enabledIn(prefs.getSmartAlarm2(), 5 * HOUR);
        UserPreferences.replaceInstance(prefs);
        ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));

        BaseService.scheduleSmartAlarm(context, SmartAlarm.SMARTALARM_1);
        ShadowAlarmManager.ScheduledAlarm scheduled = alarms.getNextScheduledAlarm();
        assertNotNull(scheduled);
        // For the first alarm, three hours ahead, the trigger is expected at next ring − 1,800,000
        // ms, about two and a half hours from now.
        assertEquals(first.getNextAlarmSet() - HOUR / 2, scheduled.getTriggerAtMs());

        BaseService.scheduleSmartAlarm(context, SmartAlarm.SMARTALARM_2);
        scheduled = alarms.getNextScheduledAlarm();
        assertNotNull(scheduled);
        assertEquals(second.getNextAlarmSet() - HOUR / 2, scheduled.getTriggerAtMs());
    }

    /** With the wake-up's manual smart alarm on, the service schedules its smart window (number 100). */
    @Test
    public void wakeUpSmartAlarmIsScheduledHalfAnHourBeforeTheWakeUp() {
        UserPreferences prefs = new UserPreferences();
        Calendar wakeUp = Calendar.getInstance();
        wakeUp.setTimeInMillis(System.currentTimeMillis() + 4 * HOUR);
        prefs.setWakeUpTime(wakeUp);
        prefs.setWakeUpEnabled(true);
        UserPreferences.replaceInstance(prefs);
        ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));

        // With wake-up enabled but no manual smart alarm, no alarm is expected to be scheduled.
        BaseService.scheduleSmartAlarm(context, SmartAlarm.SMARTALARM_WAKEUP);
        assertNull(alarms.getNextScheduledAlarm());

        prefs.setWakeUpSmartAlarmManual(true);
        BaseService.scheduleSmartAlarm(context, SmartAlarm.SMARTALARM_WAKEUP);
        ShadowAlarmManager.ScheduledAlarm scheduled = alarms.getNextScheduledAlarm();
        assertNotNull(scheduled);
        // The trigger is expected at 4 h − 0.5 h = 3.5 h from now.
        assertEquals(wakeUp.getTimeInMillis() - HOUR / 2, scheduled.getTriggerAtMs());
    }

    /** The alarm editor's title and name field start from the alarm's own title. */
    @Test
    public void alarmEditorShowsTheAlarmsTitle() {
        UserPreferences prefs = new UserPreferences();
        // The title is set before the preferences are installed and the editor is built.
        prefs.getSmartAlarm1().setTitle("Work");
        UserPreferences.replaceInstance(prefs);

        SmartAlarmActivity activity = Robolectric.buildActivity(SmartAlarmActivity.class).setup().get();
        assertEquals("Work", activity.alarmName);
        assertEquals("Work", String.valueOf(activity.getSupportActionBar().getTitle()));
    }

    /**
     * A reading above the day's range is taken as Fahrenheit for a metric user, as the distance
     * unit says, whatever unit the workout speed is shown in.
     */
    @Test
    public void fahrenheitReadingIsConvertedForAMetricUserWhateverTheWorkoutSpeedUnit() {
        UserPreferences prefs = new UserPreferences();
        prefs.setDistanceUnit(0);
        // cycleWorkoutSpeedUnit changes only the speed unit, while distance unit 0 keeps the user
        // metric.
        prefs.cycleWorkoutSpeedUnit();
        WeatherInfo day = new WeatherInfo();
        day.minTemp = 10;
        day.maxTemp = 30;
        // 59 is above the day's maximum of 30, so it is read as Fahrenheit: (59 − 32) × 5 / 9 =
        // 15.
        assertEquals(15, WeatherHelper.convertTemperature(prefs, 59, day));

        prefs.setDistanceUnit(1);
        // With distance unit 1, the same reading is expected back as 20.
        assertEquals(20, WeatherHelper.convertTemperature(prefs, 59, day));
    }

    /** The service takes down on destroy the widget refresh receiver it registered on create. */
    @Test
    public void serviceStopsCleanlyAndItsWidgetRefreshReceiverGoes() {
        // After create and then destroy, none of the receivers still registered may filter the
        // refresh action.
        Robolectric.buildService(BaseService.class).create().destroy();
        for (ShadowApplication.Wrapper wrapper : shadowOf(RuntimeEnvironment.getApplication())
                .getRegisteredReceivers()) {
            assertFalse(wrapper.getIntentFilter().hasAction("com.mc.miband.refreshWidget"));
        }
    }

    private static void batteryAt(unnamed.ServiceActionReceiver receiver, Context context, int percent) {
        // With a scale of 100, the level equals the percentage.
        Intent battery = new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", percent)
                .putExtra("scale", 100).putExtra("status", BatteryManager.BATTERY_STATUS_DISCHARGING);
        // as the band service's receiver hands a system broadcast on
        new unnamed.DispatchTask(receiver, Intent.ACTION_BATTERY_CHANGED, battery, context, 2).run();
    }

    /** Draining past each chosen low battery level raises one alert per level, from the highest down. */
    @Test
    public void lowBatteryAlertsOnceForEachLevelThePhoneDrainsPast() {
        UserPreferences prefs = new UserPreferences();
        UserPreferences.replaceInstance(prefs);
        com.mc.miband1.bluetooth.BaseService service =
                Robolectric.buildService(com.mc.miband1.bluetooth.BaseService.class).create().get();
        CustomNotification low = prefs.getBatteryLowReminder(context);
        low.setDisabled(false);
        // Three alert levels, listed from highest to lowest; batteryLowAlerted holds one flag for
        // each, in the same order.
        low.setValues1("30,20,10");
        unnamed.ServiceActionReceiver receiver = new unnamed.ServiceActionReceiver(service, 0);

        // 25 % is below 30 only, so only the first flag is set; 15 % then passes 20 and sets the
        // second, and 10 is not reached.
        batteryAt(receiver, context, 25);
        assertArrayEquals(new boolean[]{true, false, false}, service.batteryLowAlerted);
        batteryAt(receiver, context, 15);
        assertArrayEquals(new boolean[]{true, true, false}, service.batteryLowAlerted);
    }
}
