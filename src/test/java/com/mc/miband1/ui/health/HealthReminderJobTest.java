/*
 * Takes a health reminder from the list screen to its notification under Robolectric. The add
 * button opens a time picker, and 8:30 is chosen. The next scheduled alarm must target
 * HealthReminderReceiver at that hour and minute. Sending the alarm's PendingIntent delivers what
 * a firing alarm would, and it must post one notification while leaving exactly one alarm
 * scheduled.
 */
package com.mc.miband1.ui.health;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Application;
import android.app.NotificationManager;
import android.app.TimePickerDialog;
import android.content.DialogInterface;

import com.mc.miband1.R;
import com.mc.miband1.receiver.HealthReminderReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** A health reminder added on its list gets an alarm; the alarm shows the reminder and sets the next one. */
@RunWith(RobolectricTestRunner.class)
public class HealthReminderJobTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void addedReminderIsScheduledAndFires() throws Exception {
        // Granted up front so the reminder's notification can be posted when the alarm is
        // delivered.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        // Room's invalidation service answers a bind as on a device: with its own binder.
        android.content.Intent room = new android.content.Intent(app, androidx.room.MultiInstanceInvalidationService.class);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(room, room.getComponent(),
                Robolectric.setupService(androidx.room.MultiInstanceInvalidationService.class).onBind(room));
        AlarmManager alarms = app.getSystemService(AlarmManager.class);
        HealthReminderListActivity list = Robolectric.buildActivity(HealthReminderListActivity.class).setup().get();

        list.findViewById(R.id.fabAddReminder).performClick();
        // The add button opens the picker synchronously, so the latest dialog is taken straight
        // after the click.
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(8, 30);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the main-looper work queued by saving, so the alarm exists before it is read.
        ShadowLooper.idleMainLooper();

        // peekNextScheduledAlarm returns the earliest alarm without taking it off the scheduled
        // list.
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).peekNextScheduledAlarm();
        assertNotNull("no alarm for the reminder", alarm);
        assertEquals(HealthReminderReceiver.class.getName(),
                shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        java.util.Calendar at = java.util.Calendar.getInstance();
        at.setTimeInMillis(alarm.getTriggerAtMs());
        // Calendar.getInstance uses the default time zone, so the trigger time is compared as
        // local 8:30, the time typed into the picker.
        assertEquals(8, at.get(java.util.Calendar.HOUR_OF_DAY));
        assertEquals(30, at.get(java.util.Calendar.MINUTE));

        // send() hands the saved intent to the receiver just as the alarm going off would.
        alarm.operation.send();
        ShadowLooper.idleMainLooper();
        // Exactly one notification, from this single delivery.
        assertEquals(1, shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications().size());
        // The fired reminder keeps its (next) alarm.
        assertEquals(1, shadowOf(alarms).getScheduledAlarms().size());
    }
}
