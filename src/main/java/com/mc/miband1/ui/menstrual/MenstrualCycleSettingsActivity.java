/*
 * Shows the menstrual cycle and pill reminder settings held in the shared UserPreferences, and
 * lets the user change them through clickable rows and switches. onCreate binds every view field,
 * attaches listeners that each carry a small integer code, fills the views through refreshSettings
 * and then hides pro-only views once in applyActivationState. Edits end in
 * savePreferencesAndRefresh, which saves, can mark the session as changed, queues a ContextTask on
 * the scheduler's shared executor and repaints. On finish, two more ContextTasks are queued, and
 * one internal broadcast is sent at most if any save marked a change.
 */
package com.mc.miband1.ui.menstrual;

import android.content.Context;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.MenuItem;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.materialswitch.MaterialSwitch;
import com.mc.miband1.R;
import com.mc.miband1.model.UserPreferences;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.FormatStyle;

import java.util.Calendar;
import java.util.concurrent.ExecutorService;

import unnamed.LicenseChecker;
import unnamed.BaseActivity2;
import unnamed.CheckedChangeDispatcher;
import unnamed.CommonHelper;
import unnamed.ContextTask;
import unnamed.CursorUtil;
import unnamed.DialogClickHandler;
import unnamed.MenstrualCycleHelper2;
import unnamed.MenstrualNotificationScheduler;
import unnamed.NumberPickedListener;
import unnamed.SettingToggleAction;
import unnamed.SettingsRowClickListener;
import unnamed.SwitchChangeListener;
import unnamed.ToggleClickListener;
import unnamed.UiUtils;

/**
 * Settings screen for the menstrual cycle tracker: cycle lengths, wearable notifications,
 * calendar predictions and pill reminders.
 */
public class MenstrualCycleSettingsActivity extends BaseActivity2 {

    /**
     * Repeat intervals in minutes, matched by index with REPEAT_LABEL_RES, so a key and its label
     * must be added or removed at the same position; 0 pairs with the "disabled" label.
     */
    public static final int[] REPEAT_KEYS = {0, 15, 30, 60, 120};
    public static final int[] REPEAT_LABEL_RES = {
            R.string.disabled,
            R.string.pill_reminder_repeat_15,
            R.string.interval_30_minutes,
            R.string.interval_1_hours,
            R.string.interval_2_hours,
    };

    public UserPreferences preferences;
    public TextView periodDurationView;
    public TextView cycleLengthView;
    public TextView wearableBeforePeriodView;
    public TextView wearableBeforeOvulationView;
    public TextView pillReminderTimeView;
    public TextView pillReminderRepeatView;
    public TextView pillPauseDaysView;
    public TextView pillPackStartView;
    public MaterialSwitch calendarPredictionsSwitch;
    public MaterialSwitch onPillSwitch;
    public MaterialSwitch notificationsSwitch;
    public MaterialSwitch showOnWearableSwitch;
    public MaterialSwitch pillReminderSwitch;
    public MaterialSwitch pillReminderBandSwitch;
    /**
     * Set only through noteChanged and read in finish to decide whether the change broadcast goes
     * out.
     */
    public boolean prefsChanged;
    /**
     * True only while refreshSettings writes values into the views, including the switches; it is
     * reset in a finally block, so an exception during the repaint cannot leave it stuck on.
     */
    public boolean updatingViews;
    /**
     * Stops a second broadcast if finish runs again after one was already sent.
     */
    public boolean broadcastSent;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UiUtils.applyLanguageLocale(this);
        setContentView(R.layout.activity_menstrual_cycle_settings);

        preferences = UserPreferences.getInstance(this);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(R.string.settings);
        }

        periodDurationView = findViewById(R.id.textPeriodDuration);
        cycleLengthView = findViewById(R.id.textCycleLength);
        wearableBeforePeriodView = findViewById(R.id.textWearableBeforePeriod);
        wearableBeforeOvulationView = findViewById(R.id.textWearableBeforeOvulation);
        pillReminderTimeView = findViewById(R.id.textPillReminderTime);
        pillReminderRepeatView = findViewById(R.id.textPillReminderRepeat);
        pillPauseDaysView = findViewById(R.id.textPillPauseDays);
        pillPackStartView = findViewById(R.id.textPillPackStart);
        calendarPredictionsSwitch = findViewById(R.id.switchCalendarPredictions);
        onPillSwitch = findViewById(R.id.switchOnPill);
        notificationsSwitch = findViewById(R.id.switchNotifications);
        showOnWearableSwitch = findViewById(R.id.switchShowOnWearable);
        pillReminderSwitch = findViewById(R.id.switchPillReminder);
        pillReminderBandSwitch = findViewById(R.id.switchPillReminderBand);

        // Each SettingsRowClickListener in this method gets a different code; the codes 0 to 9 are
        // each used exactly once across these rows.
        findViewById(R.id.rowPeriodDuration).setOnClickListener(new SettingsRowClickListener(this, 0));
        findViewById(R.id.rowCycleLength).setOnClickListener(new SettingsRowClickListener(this, 7));
        findViewById(R.id.rowWearableBeforePeriod).setOnClickListener(new SettingsRowClickListener(this, 8));
        findViewById(R.id.rowWearableBeforeOvulation).setOnClickListener(new SettingsRowClickListener(this, 9));

        // These four switches pass true, so their listener is told to refresh after the action
        // runs; the pill band switch below passes false.
        bindSwitchRow(findViewById(R.id.rowCalendarPredictions), calendarPredictionsSwitch, new SettingToggleAction(this, 1), true);
        bindSwitchRow(findViewById(R.id.rowOnPill), onPillSwitch, new SettingToggleAction(this, 2), true);
        bindSwitchRow(findViewById(R.id.rowNotifications), notificationsSwitch, new SettingToggleAction(this, 3), true);
        bindSwitchRow(findViewById(R.id.rowShowOnWearable), showOnWearableSwitch, new SettingToggleAction(this, 4), true);

        findViewById(R.id.rowPillReminder).setOnClickListener(new SettingsRowClickListener(this, 1));
        // The pill reminder switch is not wired through bindSwitchRow: its row has a
        // SettingsRowClickListener (code 1) and the switch has its own CheckedChangeDispatcher.
        pillReminderSwitch.setOnCheckedChangeListener(new CheckedChangeDispatcher(this, 2));
        findViewById(R.id.rowPillReminderTime).setOnClickListener(new SettingsRowClickListener(this, 2));
        findViewById(R.id.rowPillReminderCustomize).setOnClickListener(new SettingsRowClickListener(this, 3));
        findViewById(R.id.rowPillReminderRepeat).setOnClickListener(new SettingsRowClickListener(this, 4));
        findViewById(R.id.rowPillPauseDays).setOnClickListener(new SettingsRowClickListener(this, 5));
        findViewById(R.id.rowPillPackStart).setOnClickListener(new SettingsRowClickListener(this, 6));

        bindSwitchRow(findViewById(R.id.rowPillReminderBand), pillReminderBandSwitch, new SettingToggleAction(this, 0), false);

        // Must run after every findViewById above, because refreshSettings and refreshPillReminder
        // dereference all the view fields.
        refreshSettings();
        applyActivationState();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();   
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void finish() {
        // The background tasks get the application context rather than the activity, because they
        // may still be running after this activity is gone.
        ExecutorService executor = MenstrualNotificationScheduler.executor;
        Context applicationContext = getApplicationContext().getApplicationContext();
        executor.execute(new ContextTask(applicationContext, 3));
        Context otherApplicationContext = getApplicationContext().getApplicationContext();
        executor.execute(new ContextTask(otherApplicationContext, 4));
        // broadcastSent is set before the send, so a repeated finish call never broadcasts twice
        // in one session.
        if (prefsChanged && !broadcastSent) {
            broadcastSent = true;
            CommonHelper.sendInternalBroadcast(getApplicationContext(), CommonHelper.createInternalIntent("994a1285-1e40-48bc-99ff-fdd5d4a92c61"));
        }
        super.finish();   
    }

    /**
     * Repaints every setting from preferences, then delegates the pill section to
     * refreshPillReminder; savePreferencesAndRefresh calls it after each save.
     */
    public final void refreshSettings() {
        updatingViews = true;
        try {
            periodDurationView.setText(CursorUtil.formatString(this,
                    R.string.menstrual_days_value,
                    R.string.local_menstrual_days_value,
                    preferences.getMenstruationPeriodDays()));
            cycleLengthView.setText(CursorUtil.formatString(this,
                    R.string.menstrual_days_value,
                    R.string.local_menstrual_days_value,
                    preferences.getMenstruationCycleDays()));

            // Both format resources are the same here, unlike the period and cycle rows above.
            wearableBeforePeriodView.setText(CursorUtil.formatString(this,
                    R.string.menstrual_days_before_value,
                    R.string.menstrual_days_before_value,
                    preferences.getMenstruationStartBandNotify()));
            wearableBeforeOvulationView.setText(CursorUtil.formatString(this,
                    R.string.menstrual_days_before_value,
                    R.string.menstrual_days_before_value,
                    preferences.getOvulationStartBandNotify()));

            calendarPredictionsSwitch.setChecked(preferences.isMenstrualCalendarPredictions());
            onPillSwitch.setChecked(preferences.isMenstrualOnPill());
            notificationsSwitch.setChecked(preferences.isMenstrualNotifications());
            showOnWearableSwitch.setChecked(preferences.isMenstrualShowOnWearable());

            // Ovulation reminders make no sense while on the pill
            boolean onPill = preferences.isMenstrualOnPill();
            findViewById(R.id.rowWearableBeforeOvulation).setVisibility(onPill ? View.GONE : View.VISIBLE);
            // The divider is hidden together with its row, so no stray separator is left when the
            // row is gone.
            findViewById(R.id.dividerWearableBeforeOvulation).setVisibility(onPill ? View.GONE : View.VISIBLE);

            refreshPillReminder();
        } finally {
            updatingViews = false;
        }
    }

    public final void refreshPillReminder() {
        // The switch shows on only if the preference is on and the licence check does not answer
        // the locked code. Otherwise it shows off, even when the stored flag is on.
        boolean enabled = preferences.isPillReminderEnabled()
                && new LicenseChecker().check(this) != LicenseChecker.lockedCode(25);
        pillReminderSwitch.setChecked(enabled);
        // Disabled details are only dimmed to half opacity; their rows keep their click listeners.
        findViewById(R.id.layoutPillReminderDetails).setAlpha(enabled ? 1f : 0.5f);

        // The stored value is minutes since midnight: for example 510 gives 510 / 60 = 8 hours and
        // 510 % 60 = 30 minutes, shown in the device's 12- or 24-hour format on today's date.
        int reminderMinutes = preferences.getPillReminderMinutes();
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, reminderMinutes / 60);
        calendar.set(Calendar.MINUTE, reminderMinutes % 60);
        pillReminderTimeView.setText(DateFormat.getTimeFormat(this).format(calendar.getTime()));

        // A stored value that is not one of REPEAT_KEYS, such as 45, finds no match and falls back
        // to the "disabled" label.
        int repeatMinutes = preferences.getPillReminderRepeatMinutes();
        String repeatLabel = getString(R.string.disabled);
        for (int i = 0; i < REPEAT_KEYS.length; i++) {
            if (REPEAT_KEYS[i] == repeatMinutes) {
                repeatLabel = getString(REPEAT_LABEL_RES[i]);
                break;
            }
        }
        pillReminderRepeatView.setText(repeatLabel);

        pillPauseDaysView.setText(CursorUtil.formatString(this,
                R.string.menstrual_days_value,
                R.string.local_menstrual_days_value,
                preferences.getPillPauseDays()));

        // The pack start date only matters when there is a pause between packs, so the row and its
        // divider show only for more than 0 pause days.
        int pauseVisibility = preferences.getPillPauseDays() > 0 ? View.VISIBLE : View.GONE;
        findViewById(R.id.rowPillPackStart).setVisibility(pauseVisibility);
        findViewById(R.id.dividerPillPackStart).setVisibility(pauseVisibility);

        long packStartEpochDay = preferences.getPillPackStartEpochDay();
        // Epoch day 0 is treated as "not set"; any other value is shown as a localized
        // medium-style date.
        pillPackStartView.setText(packStartEpochDay == 0L
                ? getString(R.string.goals_medical_not_set)
                : DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM)
                        .format(LocalDate.ofEpochDay(packStartEpochDay)));

        boolean band = preferences.isPillReminderBand();
        pillReminderBandSwitch.setChecked(band);
        // The customize row and its divider appear only while band reminders are on.
        int customizeVisibility = band ? View.VISIBLE : View.GONE;
        findViewById(R.id.rowPillReminderCustomize).setVisibility(customizeVisibility);
        findViewById(R.id.dividerPillReminderCustomize).setVisibility(customizeVisibility);
    }

    private void noteChanged() {
        prefsChanged = true;
    }

    /**
     * Saves first, so the queued ContextTask (code 4, also queued in finish) and the repaint both
     * see the stored values; passing false saves without triggering the broadcast in finish.
     */
    public final void savePreferencesAndRefresh(boolean markChanged) {
        preferences.savePreferences(this);
        if (markChanged) {
            noteChanged();
        }
        Context applicationContext = getApplicationContext().getApplicationContext();
        MenstrualNotificationScheduler.executor.execute(new ContextTask(applicationContext, 4));
        refreshSettings();
    }

    /**
     * A click on the row goes to a ToggleClickListener that holds the switch, and the switch's
     * change goes to a SwitchChangeListener that carries the action and the refreshAfter flag.
     */
    public final void bindSwitchRow(View row, MaterialSwitch sw, Runnable action, boolean refreshAfter) {
        row.setOnClickListener(new ToggleClickListener(sw, 0));
        sw.setOnCheckedChangeListener(new SwitchChangeListener(this, action, refreshAfter));
    }

    private void applyActivationState() {
        // Unless the checker returns codeFor(3), every view tagged "proBand" under rootView
        // is hidden. This runs once, from onCreate.
        if (new LicenseChecker().getStatus(this) != LicenseChecker.codeFor(3)) {
            View root = findViewById(R.id.rootView);
            UiUtils.setViewsVisibility(View.GONE, CommonHelper.findViewsByTag(root, "proBand"));
        }
    }

    /**
     * min and max are set before the value, so the value is applied against the final range.
     * Cancel has no listener and simply closes the dialog; OK hands the picker itself to
     * DialogClickHandler, so the value is read when OK is pressed and passed to onValue.
     */
    public final void showNumberPickerDialog(int titleRes, int min, int max, int current,
            NumberPickedListener onValue) {
        NumberPicker picker = new NumberPicker(this);
        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setValue(current);
        new MaterialAlertDialogBuilder(this)
                .setTitle(titleRes)
                .setView(picker)
                .setPositiveButton(android.R.string.ok, new DialogClickHandler(2, onValue, picker))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

}
