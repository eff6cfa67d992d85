package com.mc.miband1.ui.reminder;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.mc.miband1.R;
import com.mc.miband1.model.Reminder;
import com.mc.miband1.model.UserPreferences;

import unnamed.BaseReminderActivity;
import unnamed.DelayCallback;

/**
 * Reminder editor for the 1.5.8 firmware generation: the shared interval, initial delay and
 * automatic repeat fields plus the repeat mode (DelayCallback kind 23 applies a chosen mode and
 * refuses the modes that conflict with automatic repeat).
 */
public class ReminderSettingsV1_5_8Activity extends BaseReminderActivity {

    public int repeatMode;

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_reminder_settings_v1_5_8);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initBaseSettings();
        repeatMode = rule.getRemindMode_v2();
        findViewById(R.id.relativeRemindMode).setOnClickListener(v -> {
            DelayCallback callback = new DelayCallback(this, 23);
            new MaterialAlertDialogBuilder(this)
                    .setItems(getResources().getStringArray(R.array.v2_repeat_modes_array), (dialog, which) -> callback.onValue(which))
                    .show();
        });
        refreshRepeatMode();
    }

    /** Shows the chosen repeat mode. */
    public final void refreshRepeatMode() {
        String[] modes = getResources().getStringArray(R.array.v2_repeat_modes_array);
        ((TextView) findViewById(R.id.textViewRemindModeValue)).setText(repeatMode >= 0 && repeatMode < modes.length ? modes[repeatMode] : "");
    }

    @Override
    public void validateRemindDelay() {
        // Without custom values the remind interval has a floor of 5, as in the other editors.
        if (!UserPreferences.getInstance(getApplicationContext()).hasCustomValues() && rule.getRemindInterval() < 5) {
            rule.setRemindInterval(5, false);
            ((EditText) findViewById(R.id.editTextRemindDelay)).setText(String.valueOf(rule.getRemindInterval()));
        }
    }

    @Override
    public void applyFormToReminder(Reminder reminder) {
        reminder.setRemindMode_v2(repeatMode);
    }

    @Override
    public void applyFormToNewReminder(Reminder reminder) {
        reminder.setRemindMode_v2(repeatMode);
    }
}
