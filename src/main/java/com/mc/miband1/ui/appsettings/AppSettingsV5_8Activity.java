/*
 * Edits a notification rule's v2 mode, reminder, repeat and vibration options, storing each UI
 * value in its own v2 field of the rule with no remapping. onCreate loads the rule into the public
 * int fields and binds each field to a choice row or number picker row. It then applies visibility
 * rules through updateRepeatVisibility and updateRemindFixedVisibility, and the row callbacks
 * change the same fields. setupLayout and onCreate both check the simple UI preference, which cuts
 * the tabs and hides two buttons. saveSettings and saveTestSettings write identical values.
 */
package com.mc.miband1.ui.appsettings;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;

import com.mc.miband1.R;
import com.mc.miband1.model.NotificationRule;
import com.mc.miband1.model.UserPreferences;

import unnamed.ActivityIndexCallback2;
import unnamed.ActivityValueSupplier2;
import unnamed.BaseActivity3;
import unnamed.DeveloperModeListener;
import unnamed.DialogUtils;
import unnamed.Tab;

public class AppSettingsV5_8Activity extends BaseActivity3 {

    /**
     * Stored as the rule's v2 mode; the value 2 hides the repeat count row.
     */
    public int repeatAlarmMode;
    /**
     * The v2 remind mode; only the value 2 shows the fixed-interval row.
     */
    public int remindMode;
    public int repeatCount;

    public int remindInterval;

    @Override
    public final void initExtraSettings() {

    }

    @Override
    public final void setupLayout() {
        this.setContentView(R.layout.activity_app_settings_v1);

        UserPreferences userPreferences = UserPreferences.getInstance(getApplicationContext());

        // Simple UI keeps only the first three tabs, so the advanced and time views get no tab.
        if (userPreferences.getSimpleUIMode()) {
            tabs = new Tab[3];
            tabs[0] = new Tab(getString(R.string.app_preference_tab_basics), R.id.scrollViewBasics);
            tabs[1] = new Tab(getString(R.string.app_preference_tab_vibration), R.id.scrollViewVibration);
            tabs[2] = new Tab(getString(R.string.app_preference_tab_filters), R.id.scrollViewFilters);
        }
        else {
            tabs = new Tab[5];
            tabs[0] = new Tab(getString(R.string.app_preference_tab_basics), R.id.scrollViewBasics);
            tabs[1] = new Tab(getString(R.string.app_preference_tab_vibration), R.id.scrollViewVibration);
            tabs[2] = new Tab(getString(R.string.app_preference_tab_filters), R.id.scrollViewFilters);
            tabs[3] = new Tab(getString(R.string.app_preference_tab_advanced), R.id.scrollViewAdvanced);
            tabs[4] = new Tab(getString(R.string.app_preference_tab_time), R.id.scrollViewRepeat);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (rule == null) {
            finish();
            return;
        }

        // Each field is set before the visibility method that reads it runs.
        repeatAlarmMode = rule.getMode_v2();
        // The full modes array is offered, and the chosen index is stored directly as the mode
        // value.
        DialogUtils.bindChoiceRow(this, findViewById(R.id.relativeMode), new ActivityValueSupplier2(this, 0), getResources().getStringArray(R.array.v2_modes_array), 0,
                findViewById(R.id.textViewModeValue), new ActivityIndexCallback2(this,0));

        updateRepeatVisibility();

        remindMode = rule.getRemindMode_v2();
        String[] smartRepeatOptions = getResources().getStringArray(R.array.v2_repeat_modes_array);
        // Overwrites the first label, so the array must be non-empty.
        smartRepeatOptions[0] = getString(R.string.main_screen_app_repeat);
        DialogUtils.bindChoiceRow(this, findViewById(R.id.relativeRemindMode), new ActivityValueSupplier2(this, 1), smartRepeatOptions, 0,
                findViewById(R.id.textViewRemindModeValue), new ActivityIndexCallback2(this,1));

        updateRemindFixedVisibility();

        remindInterval = rule.getRemindFixed_v2();
        // The supplier and the callback share an index for each row, which ties that row's dialog
        // to one value.
        DialogUtils.INSTANCE.bindNumberPickerRow(findViewById(R.id.relativeRemindFixed), this, getString(R.string.times), new ActivityValueSupplier2(this, 2),
                new ActivityIndexCallback2(this,2), findViewById(R.id.textViewRepeatVibrationForValue), getString(R.string.times));

        repeatCount = rule.getRepeat_v2();
        DialogUtils.INSTANCE.bindNumberPickerRow(findViewById(R.id.relativeRepeat), this, getString(R.string.times), new ActivityValueSupplier2(this, 3),
                new ActivityIndexCallback2(this,3), findViewById(R.id.textViewRepeatValue), getString(R.string.times));

        DialogUtils.linkLabelsToSwitch(findViewById(R.id.textViewAddVibration), findViewById(R.id.textViewAddVibrationHint), findViewById(R.id.switchAddCustomVibration));
        CompoundButton switchAddCustomVibration = (CompoundButton) findViewById(R.id.switchAddCustomVibration);
        // This runs after updateRepeatVisibility, so the switch shows the rule's stored value,
        // replacing the check that mode 2 sets there.
        switchAddCustomVibration.setChecked(rule.isAddCustomVibration_v2());
        switchAddCustomVibration.setOnCheckedChangeListener(new DeveloperModeListener(this,5));

        initCommonSettings();

        // Starts the switch from the rule's current LED setting; both save methods read the switch
        // back.
        DialogUtils.bindSwitchRow(findViewById(R.id.relativeVibrateWithLED), findViewById(R.id.switchVibrateWithLED), rule.isVibrateWithLED());

        UserPreferences userPreferences = UserPreferences.getInstance(getApplicationContext());

        // Runs after initCommonSettings, so at the end of onCreate these two buttons are hidden in
        // simple UI mode.
        if (userPreferences.getSimpleUIMode()) {
            findViewById(R.id.buttonTipsMuteChatGroups).setVisibility(View.GONE);
            findViewById(R.id.buttonAddCustomWeekend).setVisibility(View.GONE);
        }
    }

    @Override
    public final void saveTestSettings(NotificationRule notificationRule) {
        boolean addCustomVibration = ((CompoundButton) findViewById(R.id.switchAddCustomVibration)).isChecked();
        boolean vibrateWithLED = ((CompoundButton) findViewById(R.id.switchVibrateWithLED)).isChecked();

        // Each field is copied as it is, with no mapping between UI indices and stored values.
        notificationRule.setRepeat_v2(repeatCount);
        notificationRule.setMode_v2(repeatAlarmMode);
        notificationRule.setRemindMode_v2(remindMode);
        notificationRule.setRemindFixed_v2(remindInterval);
        notificationRule.setAddCustomVibration_v2(addCustomVibration);
        notificationRule.setVibrateWithLED(vibrateWithLED);
    }

    @Override
    public final void saveSettings(NotificationRule notificationRule) {
        boolean addCustomVibration = ((CompoundButton) findViewById(R.id.switchAddCustomVibration)).isChecked();
        boolean vibrateWithLED = ((CompoundButton) findViewById(R.id.switchVibrateWithLED)).isChecked();

        notificationRule.setRepeat_v2(repeatCount);
        notificationRule.setMode_v2(repeatAlarmMode);
        notificationRule.setRemindMode_v2(remindMode);
        notificationRule.setRemindFixed_v2(remindInterval);
        notificationRule.setAddCustomVibration_v2(addCustomVibration);
        notificationRule.setVibrateWithLED(vibrateWithLED);
    }

    /**
     * Mode 2 has no repeat count, so the row is hidden and extra vibration is switched on; other
     * modes show the row and leave the switch alone.
     */
    public final void updateRepeatVisibility() {
        CompoundButton compoundButton = (CompoundButton) findViewById(R.id.switchAddCustomVibration);
        if (repeatAlarmMode == 2) {
            findViewById(R.id.relativeRepeat).setVisibility(View.GONE);
            compoundButton.setChecked(true);
            return;
        }
        findViewById(R.id.relativeRepeat).setVisibility(View.VISIBLE);
    }

    /**
     * Values outside 0 to 2 leave the row's visibility as it was.
     */
    public final void updateRemindFixedVisibility() {
        switch (remindMode) {
            case 0:
            case 1:
                findViewById(R.id.relativeRemindFixed).setVisibility(View.GONE);
                break;
            case 2:
                findViewById(R.id.relativeRemindFixed).setVisibility(View.VISIBLE);
                break;
        }
    }

}
