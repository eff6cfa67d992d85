/*
 * Runs the reminder screens under Robolectric and checks what reaches storage, the list and the
 * alarm service. A reminder added from RemindersActivity must grow the stored map by one.
 * Delivering the editor's result must redraw the page's rows. BaseService must then set an alarm
 * whose intent carries the new reminder's key. Other tests seed reminders in a UserPreferences
 * object, save it or install it as the singleton, and open the editors with the reminder handed
 * over through putTransientObject. Leaving an editor with back must write the edited values back.
 * Each test sets the singleton itself and tearDown clears it, so settings left by one test do not
 * carry into the next.
 */
package com.mc.miband1.ui.reminder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.mc.miband1.R;
import com.mc.miband1.bluetooth.BaseService;
import com.mc.miband1.model.Reminder;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.ui.main10.notif.RemindersActivity;
import com.mc.miband1.ui.main10.tools.ToolsActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import unnamed.AppConstants;

/** A reminder is added from the reminders page, listed, stored and scheduled. */
@RunWith(RobolectricTestRunner.class)
public class ReminderJobTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        UserPreferences.replaceInstance(null);
    }

    /**
     * Builds the editor from the page's intent, types the repeat interval and presses back, which
     * is what saves and closes the editor here. After idling, the editor must be finishing.
     */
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
        // The fresh settings are written out before BaseService is created and started with flags
        // 0 and start id 1, as the system would start it.
        prefs.savePreferencesService(app);
        Robolectric.buildService(BaseService.class).create().startCommand(0, 1);
        ShadowLooper.idleMainLooper();
        AlarmManager alarms = app.getSystemService(AlarmManager.class);

        // A copy of the keys taken before the add lets the new reminder be found by difference.
        // The live key set would change along with the map.
        java.util.Set<String> before = new HashSet<>(UserPreferences.getInstance(app).getRemindersToNotify().keySet());
        RemindersActivity page = Robolectric.buildActivity(RemindersActivity.class).setup().get();
        page.findViewById(R.id.fabMain).performClick();
        Intent add = shadowOf(page).getNextStartedActivityForResult().intent;
        saveInEditor(add, "30");
        Map<String, Reminder> stored = UserPreferences.getInstance(app).getRemindersToNotify();
        // Exactly one entry more, so the loop below finds a single new key.
        assertEquals(before.size() + 1, stored.size());
        // the editor's answer reaches the page, whose list shows the new reminder at once
        shadowOf(page).receiveResult(add, Activity.RESULT_OK, null);
        ShadowLooper.idleMainLooper();
        // One row for each stored reminder once the result has been handled.
        assertEquals(stored.size(), ((ViewGroup) page.findViewById(R.id.containerReminders)).getChildCount());
        Map.Entry<String, Reminder> entry = null;
        // Picks the key that was not there before. The size check above allows only one, so entry
        // is not left null.
        for (Map.Entry<String, Reminder> e : stored.entrySet()) {
            if (!before.contains(e.getKey())) {
                entry = e;
            }
        }
        // The "30" typed into the delay field is stored as remind interval 30.
        assertEquals(30, entry.getValue().getRemindInterval());
        // The service schedules on its worker pool: an alarm for the reminder's receiver with its id.
        boolean scheduled = false;
        // Up to 500 rounds of 20 ms, about 10 s, while the service's worker threads set alarms.
        for (int i = 0; i < 500 && !scheduled; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
            // Iterates over a copy, because scheduling on other threads may still change the
            // shadow's alarm list during the scan.
            for (org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm alarm : new java.util.ArrayList<>(shadowOf(alarms).getScheduledAlarms())) {
                // An alarm set without a PendingIntent has no operation and cannot carry the
                // reminder extra, so it never matches.
                Intent fired = alarm.operation == null ? null : shadowOf(alarm.operation).getSavedIntent();
                scheduled |= fired != null && entry.getKey().equals(fired.getStringExtra("reminder"));
            }
        }
        assertTrue("no alarm set for the reminder", scheduled);
    }

    /** A stored reminder opens with its interval and vibration count, and saving keeps them. */
    @Test
    public void storedReminderOpensFilledAndKeepsItsValues() {
        // Stores a reminder with interval 5, vibration count 3 and vibration mode 3 under the key
        // "stored".
        UserPreferences first = new UserPreferences(app, true);
        Reminder reminder = Reminder.createDefault(app);
        reminder.setRemindInterval(5, false);
        reminder.setVibrateNumber(3);
        reminder.setVibrateMode(3);
        first.getRemindersToNotify().put("stored", reminder);
        first.savePreferencesService(app);
        // the app's next start reads the stored settings
        UserPreferences.replaceInstance(null);
        UserPreferences prefs = UserPreferences.getInstance(app);
        reminder = (Reminder) prefs.getRemindersToNotify().get("stored");

        // The editor receives the reminder through the value putTransientObject returns, placed in
        // the "reminder" extra.
        Intent edit = new Intent(app, ReminderSettingsActivity.class).putExtra("reminder", prefs.putTransientObject(reminder));
        ReminderSettingsActivity editor = Robolectric.buildActivity(ReminderSettingsActivity.class, edit).setup().get();
        assertEquals("5", ((EditText) editor.findViewById(R.id.editTextRemindDelay)).getText().toString());
        assertEquals("3", ((EditText) editor.findViewById(R.id.editTextVibrationNumber)).getText().toString());
        // the vibration and flash lists offer their four modes, the stored one chosen; a new choice is stored
        Spinner vibrationMode = editor.findViewById(R.id.spinnerVibrationMode);
        // Four vibration modes, and stored mode 3 sits at position 3. In the assertions below,
        // position 2 is saved as mode 2, so positions and mode values line up.
        assertEquals(4, vibrationMode.getCount());
        assertEquals(3, vibrationMode.getSelectedItemPosition());
        vibrationMode.setSelection(2);
        ((Spinner) editor.findViewById(R.id.spinnerFlashMode)).setSelection(1);
        // Back press saves the editor's fields into the reminder held by the singleton.
        editor.onBackPressed();
        Reminder saved = (Reminder) UserPreferences.getInstance(app).getRemindersToNotify().get("stored");
        // Fields left untouched keep their stored values, and the new spinner choices are stored
        // as their positions.
        assertEquals(5, saved.getRemindInterval());
        assertEquals(3, saved.getVibrateNumber());
        assertEquals(2, saved.getVibrateMode());
        assertEquals(1, saved.getFlashMode());
    }

    /** The initial delay edited in a stored reminder's editor is kept when the editor is left. */
    @Test
    public void storedReminderKeepsItsEditedInitialDelay() {
        // Installed as the singleton without saving, so the editor works on this in-memory object.
        UserPreferences prefs = new UserPreferences(app, true);
        Reminder reminder = Reminder.createDefault(app);
        prefs.getRemindersToNotify().put("stored", reminder);
        UserPreferences.replaceInstance(prefs);

        Intent edit = new Intent(app, ReminderSettingsActivity.class).putExtra("reminder", prefs.putTransientObject(reminder));
        ReminderSettingsActivity editor = Robolectric.buildActivity(ReminderSettingsActivity.class, edit).setup().get();
        ((EditText) editor.findViewById(R.id.editTextInitialDelay)).setText("15");
        editor.onBackPressed();

        // The "15" typed into the initial-delay field comes back as initial delay 15.
        assertEquals(15, ((Reminder) UserPreferences.getInstance(app).getRemindersToNotify().get("stored")).getInitialDelay());
    }

    /**
     * From the tools page, the reminders page lists the stored reminders; a row opens the watch
     * editor filled with its title, and the title edited there shows in the list at once.
     */
    @Test
    public void storedRemindersListedFromToolsPageAndEditedFromTheirRow() {
        UserPreferences first = new UserPreferences(app, true);
        first.setBandSource(400);
        // Cleared so that the page lists exactly the two reminders added below.
        first.getRemindersToNotify().clear();
        for (String title : new String[]{"Pills", "Call mum"}) {
            // as the app's default reminders: the name is also the text shown on the band
            Reminder reminder = new Reminder("com.mc.miband1", title);
            reminder.setDisplayText_v2(title);
            first.getRemindersToNotify().put(title, reminder);
        }
        first.savePreferencesService(app);
        // the stored settings are the app's (a save left queued by an earlier test may still rewrite the file)
        UserPreferences.replaceInstance(first);

        // The tools page's reminders row starts the reminders page, which is built from the intent
        // it started.
        ToolsActivity tools = Robolectric.buildActivity(ToolsActivity.class).setup().get();
        tools.findViewById(R.id.relativeReminders).performClick();
        RemindersActivity page = Robolectric.buildActivity(RemindersActivity.class, shadowOf(tools).getNextStartedActivity()).setup().get();
        ShadowLooper.idleMainLooper();
        // Compared as sets, because the row order is not part of the check.
        assertEquals(new HashSet<>(Arrays.asList("Call mum", "Pills")), new HashSet<>(rowTexts(page)));

        ViewGroup rows = page.findViewById(R.id.containerReminders);
        // The row is found by its text, since the order of rows is not fixed by the test.
        rows.getChildAt(rowTexts(page).indexOf("Pills")).performClick();
        Intent edit = shadowOf(page).getNextStartedActivityForResult().intent;
        ReminderSettingsPaceActivity editor = Robolectric.buildActivity(ReminderSettingsPaceActivity.class, edit).setup().get();
        assertEquals("Pills", ((TextView) editor.findViewById(R.id.textViewReminderTextValue)).getText().toString());
        editor.findViewById(R.id.relativeDisplayTextReminder).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Searches the dialog's whole view tree for its first text field.
        EditText field = findEditText(dialog.getWindow().getDecorView());
        assertEquals("Pills", field.getText().toString());
        field.setText("Pills at 8");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // reopened in the same editor, the dialog starts from the edited text, and OK keeps it
        editor.findViewById(R.id.relativeDisplayTextReminder).performClick();
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Pills at 8", findEditText(dialog.getWindow().getDecorView()).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        editor.onBackPressed();
        ShadowLooper.idleMainLooper();

        // The reminder keeps its key "Pills" while its display text changes, so the entry is
        // updated in place and not renamed.
        assertEquals("Pills at 8", ((Reminder) UserPreferences.getInstance(app).getRemindersToNotify().get("Pills")).getDisplayText_v2());
        // Handing the editor's result to the page makes it redraw its rows with the new text.
        shadowOf(page).receiveResult(edit, Activity.RESULT_OK, null);
        ShadowLooper.idleMainLooper();
        assertEquals(new HashSet<>(Arrays.asList("Call mum", "Pills at 8")), new HashSet<>(rowTexts(page)));
    }

    /**
     * Reads the text of each child of the reminders container in order. Every child is cast to
     * TextView, so a row of any other kind would fail the cast.
     */
    private static List<String> rowTexts(RemindersActivity page) {
        ViewGroup rows = page.findViewById(R.id.containerReminders);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            texts.add(((TextView) rows.getChildAt(i)).getText().toString());
        }
        return texts;
    }

    /**
     * Searches depth first and returns the first EditText in child order, or null when the tree
     * has none.
     */
    private static EditText findEditText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        // The loop runs only for a ViewGroup; any other view ends the search with null.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            EditText found = findEditText(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
