/*
 * Edits a timer's reminder display in a two-tab form, one tab for basics and one for vibration.
 * onCreate fills the icon spinner, icon-repeat picker, display-text field and two switches from
 * the inherited notificationSettings. The two update methods show or hide dependent views to match
 * their switches. applyFormSettings and applyFormSettingsAlt copy the form back into a Timer.
 * onCreate reads views right after super.onCreate, so it relies on the layout set in setupTabs
 * already being in place.
 */
package com.mc.miband1.ui.timer;

import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Spinner;

import com.mc.miband1.R;
import com.mc.miband1.model.Timer;
import com.mc.miband1.model.UserPreferences;

import unnamed.AppConstants;
import unnamed.IconItem2;
import unnamed.IconRepeatCallback;
import unnamed.IconRepeatListener;
import unnamed.IconRowAdapter;
import unnamed.Tab;
import unnamed.TabbedSettingsActivity;
import unnamed.TimerListener;
import unnamed.DialogUtils;

public class TimerSettingsV2Activity extends TabbedSettingsActivity {

    /**
     * Holds the icon repeat count between loading and saving. onCreate sets it from the timer, and
     * both apply methods write it back.
     */
    public int iconRepeat;

    @Override
    public final void setupTabs() {
        setContentView(R.layout.activity_timer_settings_v2);
        tabs = new Tab[2];
        tabs[0] = new Tab(getString(R.string.app_preference_tab_basics), R.id.scrollViewBasics);
        tabs[1] = new Tab(getString(R.string.app_preference_tab_vibration), R.id.scrollViewVibration);
    }

    @Override
    public final void applyFormSettings(Timer settings) {
        String text = ((EditText) findViewById(R.id.editTextDisplayTextReminder)).getText().toString();
        boolean addVibration = ((CompoundButton) findViewById(R.id.switchAddCustomVibration)).isChecked();
        CompoundButton switchDisplayText = findViewById(R.id.switchDisplayTextReminder);
        UserPreferences userPreferences = UserPreferences.getInstance(getApplicationContext());

        settings.setMode_v2(1);

        if(userPreferences.hasExtendedIcons()) {
            settings.setIcon_m3(getSelectedIconValue());
        } else {
            settings.setIcon(getSelectedIconValue());
        }

        settings.setRemindMode_v2(0);
        settings.setRepeat_v2(1);
        settings.setAddCustomVibration_v2(addVibration);
        settings.setIconRepeat(iconRepeat);
        settings.setDisplayText_v2(text);
        settings.setDisplayTextEnabled_v2(switchDisplayText.isChecked());
    }

    @Override
    public final void applyFormSettingsAlt(Timer settings) {
        String text = ((EditText) findViewById(R.id.editTextDisplayTextReminder)).getText().toString();
        boolean addVibration = ((CompoundButton) findViewById(R.id.switchAddCustomVibration)).isChecked();
        CompoundButton switchDisplayText = findViewById(R.id.switchDisplayTextReminder);
        UserPreferences userPreferences = UserPreferences.getInstance(getApplicationContext());

        settings.setMode_v2(1);

        if(userPreferences.hasExtendedIcons()) {
            settings.setIcon_m3(getSelectedIconValue());
        } else {
            settings.setIcon(getSelectedIconValue());
        }

        settings.setRemindMode_v2(0);
        settings.setRepeat_v2(1);
        settings.setAddCustomVibration_v2(addVibration);
        settings.setIconRepeat(iconRepeat);
        settings.setDisplayText_v2(text);
        settings.setDisplayTextEnabled_v2(switchDisplayText.isChecked());
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final UserPreferences userPreferences = UserPreferences.getInstance(getApplicationContext());
        Spinner alarmIcon = (Spinner) findViewById(R.id.spinnerIcon);

        // If building the icon list or selecting an item throws, the spinner may be left without
        // an adapter. getSelectedIconValue then returns DEFAULT_VALUE.
        try {
            java.util.ArrayList<IconItem2> icons = IconItem2.buildItems(userPreferences);
            IconRowAdapter adapter = new IconRowAdapter(this, R.layout.list_row_workout_type, icons);
            alarmIcon.setAdapter(adapter);

            if(userPreferences.hasExtendedIcons()) {
                alarmIcon.setSelection(IconItem2.indexOfItem(userPreferences, notificationSettings.getIcon_m3()));
            } else {
                alarmIcon.setSelection(IconItem2.indexOfItem(userPreferences, notificationSettings.getIcon_m2()));
            }
        } catch (Exception ex) {
            //Fallback to default.
        }

        // Loaded before the picker is bound, so the picker and the apply methods start from the
        // timer's stored count.
        iconRepeat = notificationSettings.getIconRepeat();
        DialogUtils.bindNumberPicker(findViewById(R.id.relativeIconRepeat),
                this, getString(R.string.times), new IconRepeatListener(this, 19), new IconRepeatCallback(this, 29),
                findViewById(R.id.textViewIconRepeatValue), getString(R.string.times));
        EditText editTextDisplayTextReminder = findViewById(R.id.editTextDisplayTextReminder);
        // The length cap is 1000 characters with extended features, 120 with long-text support and
        // 18 otherwise. The filters are installed after setText, so a stored text longer than the
        // cap is not cut on load; only new typing is limited.
        if(editTextDisplayTextReminder != null) {
            editTextDisplayTextReminder.setText(String.valueOf(notificationSettings.getDisplayText_v2()));
            if(userPreferences.supportsExtendedFeatures()) {
                editTextDisplayTextReminder.setFilters(new InputFilter[] {new InputFilter.LengthFilter(1000)});
            } else {
                if (userPreferences.supportsLongText())
                    editTextDisplayTextReminder.setFilters(new InputFilter[]{new InputFilter.LengthFilter(120)});
                else {
                    String appTag = AppConstants.APP_TAG;
                    editTextDisplayTextReminder.setFilters(new InputFilter[]{new InputFilter.LengthFilter(18)});
                }
            }
        }
        // The visibility update right after binding makes the text box match the switch's initial
        // state.
        DialogUtils.bindSwitch(findViewById(R.id.relativeDisplayTextReminder), findViewById(R.id.switchDisplayTextReminder), notificationSettings.isDisplayTextEnabled_v2(), new TimerListener(this, 0), null);
        updateDisplayTextVisibility();
        // setChecked runs before the listener is attached, so loading the stored state does not
        // fire TimerListener.
        CompoundButton switchAddCustomVibration = findViewById(R.id.switchAddCustomVibration);
        switchAddCustomVibration.setChecked(notificationSettings.isAddCustomVibration_v2());
        switchAddCustomVibration.setOnCheckedChangeListener(new TimerListener(this, 1));
        updateVibrateOptionsVisibility();
        // When the layout has the vibrate-with-LED row, it is always hidden.
        if(findViewById(R.id.relativeVibrateWithLED) != null) {
            findViewById(R.id.relativeVibrateWithLED).setVisibility(View.GONE);
        }
    }


    /**
     * The text box is visible only when the display-text switch exists and is checked; a missing
     * switch counts as unchecked.
     */
    public final void updateDisplayTextVisibility() {
        CompoundButton switchAddCustomVibration = findViewById(R.id.switchDisplayTextReminder);
        if(switchAddCustomVibration != null && switchAddCustomVibration.isChecked()) {
            findViewById(R.id.editTextDisplayTextReminder).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.editTextDisplayTextReminder).setVisibility(View.GONE);
        }
    }

    /**
     * Returns the value carried by the selected IconItem2. When nothing is selected, for example
     * because the adapter was never set, it returns DEFAULT_VALUE, which is 0.
     */
    public final int getSelectedIconValue() {
        Spinner alarmIcon = (Spinner) findViewById(R.id.spinnerIcon);
        IconItem2 iconItem = (IconItem2)alarmIcon.getSelectedItem();

        if(iconItem != null) {
            return iconItem.value;
        } else {
            return DEFAULT_VALUE;
        }
    }

    /**
     * Unlike updateDisplayTextVisibility, this does no null check, so the layout must contain both
     * the switch and the options container.
     */
    public final void updateVibrateOptionsVisibility() {
        CompoundButton switchAddCustomVibration = findViewById(R.id.switchAddCustomVibration);
        if(switchAddCustomVibration.isChecked()) {
            findViewById(R.id.containerVibrateOptions).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.containerVibrateOptions).setVisibility(View.GONE);
        }
    }
    public static final int DEFAULT_VALUE = 0;
}
