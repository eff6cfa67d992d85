/*
 * Loads a CustomTrigger by the key in the intent, fills the toolbar title, the start and end clock
 * times, and one switch per weekday, and finishes at once if no trigger is found. The three
 * parallel arrays (switch ids, Calendar weekday constants and the trigger's ignore flags) share
 * the order Monday to Sunday. Both Back and Up go through saveSettings, which turns the switch
 * states back into ignore flags and stores the preferences before the screen closes.
 */
package com.mc.miband1.ui.assistant;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.CompoundButton;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;

import com.mc.miband1.R;
import com.mc.miband1.model.CustomTrigger;
import com.mc.miband1.model.UserPreferences;

import java.text.DateFormatSymbols;
import java.util.Calendar;

import unnamed.BaseActivity2;
import unnamed.UiUtils;

/**
 * Settings of one automation trigger, which arrives under "alexaTrigger" as a UserPreferences
 * transient key: its active time window (minutes since midnight) and the weekdays on which it is
 * ignored. Leaving the screen stores the preferences.
 */
public class TriggerSettingsActivity extends BaseActivity2 {

    /**
     * Index i here, WEEKDAYS[i] and the i-th ignore flag in onCreate and saveSettings all refer to
     * the same day; reordering one array alone mislabels days or writes flags to the wrong day.
     */
    private static final int[] DAY_SWITCHES = {R.id.switchTriggerMonday, R.id.switchTriggerTuesday,
            R.id.switchTriggerWednesday, R.id.switchTriggerThursday, R.id.switchTriggerFriday,
            R.id.switchTriggerSaturday, R.id.switchTriggerSunday};
    /**
     * DateFormatSymbols.getWeekdays() is indexed by these Calendar constants (Sunday is 1, Monday
     * 2), so for i = 0 the label is names[2], the locale's name for Monday.
     */
    private static final int[] WEEKDAYS = {Calendar.MONDAY, Calendar.TUESDAY, Calendar.WEDNESDAY,
            Calendar.THURSDAY, Calendar.FRIDAY, Calendar.SATURDAY, Calendar.SUNDAY};

    public CustomTrigger trigger;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String key = getIntent().getStringExtra("alexaTrigger");
        Object object = key == null ? null : UserPreferences.getInstance(getApplicationContext()).getTransientObj(key);
        // A null key, a missing object or an object of another type all land here; the return
        // stops the layout code from running with trigger still null.
        if (!(object instanceof CustomTrigger)) {
            finish();
            return;
        }
        trigger = (CustomTrigger) object;
        setContentView(R.layout.activity_trigger_settings);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(trigger.getTriggerName(this));

        ((EditText) findViewById(R.id.editTextTriggerStartTime)).setText(UiUtils.formatClockTime(trigger.getStartTime(), this));
        ((EditText) findViewById(R.id.editTextTriggerEndTime)).setText(UiUtils.formatClockTime(trigger.getEndTime(), this));

        String[] names = DateFormatSymbols.getInstance().getWeekdays();
        boolean[] ignored = {trigger.mFilterMondayIgnore, trigger.mFilterTuesdayIgnore, trigger.mFilterWednesdayIgnore,
                trigger.mFilterThursdayIgnore, trigger.mFilterFridayIgnore, trigger.mFilterSaturdayIgnore,
                trigger.mFilterSundayIgnore};
        for (int i = 0; i < DAY_SWITCHES.length; i++) {
            CompoundButton day = findViewById(DAY_SWITCHES[i]);
            day.setText(names[WEEKDAYS[i]]);
            // A checked switch means the trigger is active that day, so the switch shows the
            // inverse of the ignore flag.
            day.setChecked(!ignored[i]);
        }
    }

    /** Copies the weekday switches into the trigger and stores the preferences. */
    private void saveSettings() {
        boolean[] active = new boolean[DAY_SWITCHES.length];
        for (int i = 0; i < DAY_SWITCHES.length; i++) {
            active[i] = ((CompoundButton) findViewById(DAY_SWITCHES[i])).isChecked();
        }
        // Each flag is the inverse of its switch, matching how onCreate set them.
        trigger.mFilterMondayIgnore = !active[0];
        trigger.mFilterTuesdayIgnore = !active[1];
        trigger.mFilterWednesdayIgnore = !active[2];
        trigger.mFilterThursdayIgnore = !active[3];
        trigger.mFilterFridayIgnore = !active[4];
        trigger.mFilterSaturdayIgnore = !active[5];
        trigger.mFilterSundayIgnore = !active[6];
        // The trigger object came from this same UserPreferences instance, so its fields are set
        // before this call stores the preferences.
        UserPreferences.getInstance(getApplicationContext()).savePreferences(getApplicationContext());
    }

    @Override
    public void handleBackPressed() {
        // Settings are saved before finish so the change is kept when leaving by Back.
        saveSettings();
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up takes the same path as Back, so it also saves.
            handleBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
