package com.mc.miband1.ui.reminder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import com.mc.miband1.R;
import com.mc.miband1.bluetooth.BaseService;
import com.mc.miband1.model.Reminder;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.ui.main10.notif.RemindersActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Map;

import unnamed.AppConstants;

/** A reminder is added from the reminders page, stored and scheduled, then edited from its row. */
@RunWith(RobolectricTestRunner.class)
public class ReminderJobTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        UserPreferences.replaceInstance(null);
    }

    private void saveInEditor(Intent intent, String remindDelay) {
        ReminderSettingsActivity editor = Robolectric.buildActivity(ReminderSettingsActivity.class, intent).setup().get();
        ((EditText) editor.findViewById(R.id.editTextRemindDelay)).setText(remindDelay);
        editor.onBackPressed();
        ShadowLooper.idleMainLooper();
        assertTrue(editor.isFinishing());
    }

    @Test
    public void reminderIsAddedStoredScheduledAndEdited() throws Exception {
        shadowOf(app).grantPermissions(AppConstants.broadcastPermission.get());
        // this test's own first settings, whatever another test's threads left loaded
        UserPreferences.replaceInstance(new UserPreferences(app, true));
        UserPreferences prefs = UserPreferences.getInstance(app);
        prefs.savePreferencesService(app);
        Robolectric.buildService(BaseService.class).create().startCommand(0, 1);
        ShadowLooper.idleMainLooper();
        AlarmManager alarms = app.getSystemService(AlarmManager.class);

        java.util.Set<String> before = new java.util.HashSet<>(UserPreferences.getInstance(app).getRemindersToNotify().keySet());
        RemindersActivity page = Robolectric.buildActivity(RemindersActivity.class).setup().get();
        page.findViewById(R.id.fabMain).performClick();
        saveInEditor(shadowOf(page).getNextStartedActivityForResult().intent, "30");
        Map<String, Reminder> stored = UserPreferences.getInstance(app).getRemindersToNotify();
        assertEquals(before.size() + 1, stored.size());
        Map.Entry<String, Reminder> entry = null;
        for (Map.Entry<String, Reminder> e : stored.entrySet()) {
            if (!before.contains(e.getKey())) {
                entry = e;
            }
        }
        assertEquals(30, entry.getValue().getRemindInterval());
        // The service schedules on its worker pool: an alarm for the reminder's receiver with its id.
        boolean scheduled = false;
        for (int i = 0; i < 500 && !scheduled; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
            for (org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm alarm : new java.util.ArrayList<>(shadowOf(alarms).getScheduledAlarms())) {
                Intent fired = alarm.operation == null ? null : shadowOf(alarm.operation).getSavedIntent();
                scheduled |= fired != null && entry.getKey().equals(fired.getStringExtra("reminder"));
            }
        }
        assertTrue("no alarm set for the reminder", scheduled);

        // The row's edit opens the editor with the transient key of the stored reminder.
        Intent edit = new Intent(app, ReminderSettingsActivity.class)
                .putExtra("reminder", UserPreferences.getInstance(app).putTransientObject(entry.getValue()));
        saveInEditor(edit, "45");
        assertEquals(before.size() + 1, stored.size());
        assertEquals(45, stored.get(entry.getKey()).getRemindInterval());
    }

    /** A stored reminder opens with its interval and vibration count, and saving keeps them. */
    @Test
    public void storedReminderOpensFilledAndKeepsItsValues() {
        UserPreferences first = new UserPreferences(app, true);
        Reminder reminder = Reminder.createDefault(app);
        reminder.setRemindInterval(5, false);
        reminder.setVibrateNumber(3);
        first.getRemindersToNotify().put("stored", reminder);
        first.savePreferencesService(app);
        // the app's next start reads the stored settings
        UserPreferences.replaceInstance(null);
        UserPreferences prefs = UserPreferences.getInstance(app);
        reminder = (Reminder) prefs.getRemindersToNotify().get("stored");

        Intent edit = new Intent(app, ReminderSettingsActivity.class).putExtra("reminder", prefs.putTransientObject(reminder));
        ReminderSettingsActivity editor = Robolectric.buildActivity(ReminderSettingsActivity.class, edit).setup().get();
        assertEquals("5", ((EditText) editor.findViewById(R.id.editTextRemindDelay)).getText().toString());
        assertEquals("3", ((EditText) editor.findViewById(R.id.editTextVibrationNumber)).getText().toString());
        editor.onBackPressed();
        Reminder saved = (Reminder) UserPreferences.getInstance(app).getRemindersToNotify().get("stored");
        assertEquals(5, saved.getRemindInterval());
        assertEquals(3, saved.getVibrateNumber());
    }
}
