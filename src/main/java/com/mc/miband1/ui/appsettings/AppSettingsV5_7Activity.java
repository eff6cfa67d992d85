/*
 * Edits a notification rule's repeat, reminder and extra-vibration settings, turning the rule's
 * single flash mode value into two UI fields on load and back into one value on save. onCreate
 * copies rule values into the public int fields, binds each field to a dialog row, then calls
 * initCommonSettings. The row callbacks and updateRemindFixedVisibility read and change these same
 * fields. saveSettings and saveTestSettings write the fields and the custom vibration switch back
 * into a NotificationRule, and only saveSettings writes the repeat count.
 */
package com.mc.miband1.ui.appsettings;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;

import com.mc.miband1.R;
import com.mc.miband1.model.NotificationRule;

import java.util.ArrayList;
import java.util.Arrays;

import unnamed.ActivityIndexCallback;
import unnamed.ActivityValueSupplier;
import unnamed.BaseActivity3;
import unnamed.DeveloperModeListener;
import unnamed.DialogUtils;
import unnamed.Tab;

public class AppSettingsV5_7Activity extends BaseActivity3 {


    /**
     * Set to 1 when the rule's flash mode is 0 and to 0 otherwise; saving writes flash mode 0
     * whenever this field is not 0.
     */
    public int repeatAlarmMode;
    public int repeatCount;
    /**
     * Reminder choice taken from flash mode: 3 gives 1, 2 gives 2, and any other value gives 0.
     */
    public int remindMode;

    /**
     * Loaded from rule.getRepeat() and saved to both setRepeat and setVibrateRepeat.
     */
    public int remindInterval;

    @Override
    public final void initExtraSettings() {

    }

    @Override
    public final void setupLayout() {
        this.setContentView(R.layout.activity_app_settings_v1);
        // Five tabs, each naming the scroll view it shows; the array order is the tab order.
        tabs = new Tab[5];
        tabs[0] = new Tab(getString(R.string.app_preference_tab_basics), R.id.scrollViewBasics);
        tabs[1] = new Tab(getString(R.string.app_preference_tab_vibration), R.id.scrollViewVibration);
        tabs[2] = new Tab(getString(R.string.app_preference_tab_filters), R.id.scrollViewFilters);
        tabs[3] = new Tab(getString(R.string.app_preference_tab_advanced), R.id.scrollViewAdvanced);
        tabs[4] = new Tab(getString(R.string.app_preference_tab_time), R.id.scrollViewRepeat);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // rule is read after the base onCreate; with no rule there is nothing to edit, so the
        // screen closes before any view is bound.
        if (rule == null) {
            finish();
            return;
        }

        remindInterval = rule.getRepeat();
        // The supplier and the callback share index 0, and each row below uses its own matching
        // index, so the index identifies the row to both objects.
        DialogUtils.INSTANCE.bindNumberPickerRow(findViewById(R.id.relativeRemindFixed), this, getString(R.string.times), new ActivityValueSupplier(this, 0),
                new ActivityIndexCallback(this,0), findViewById(R.id.textViewRepeatVibrationForValue), getString(R.string.times));

        // Example: flash mode 0 gives 1, and flash mode 1, 2 or 3 gives 0.
        repeatAlarmMode = rule.getFlashMode() == 0 ? 1 : 0;
        ArrayList<String> strings = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.v2_modes_array)));
        // Drops the second entry of the modes array, so this row offers one choice fewer than the
        // array holds.
        strings.remove(1);
        DialogUtils.bindChoiceRow(this, findViewById(R.id.relativeMode), new ActivityValueSupplier(this, 1), strings.toArray(new String[strings.size()]), 0,
                findViewById(R.id.textViewModeValue), new ActivityIndexCallback(this,1));

        repeatCount = rule.getFlashNumber();
        DialogUtils.INSTANCE.bindNumberPickerRow(findViewById(R.id.relativeRepeat), this, getString(R.string.times), new ActivityValueSupplier(this, 2),
                new ActivityIndexCallback(this,2), findViewById(R.id.textViewRepeatValue), getString(R.string.times));

        // Example: flash mode 3 gives 1, 2 gives 2, and 0 or 1 gives 0, so flash modes 0 and 1
        // both load as reminder choice 0.
        remindMode = rule.getFlashMode() == 3 ? 1 : (rule.getFlashMode() == 2 ? 2 : 0);
        String[] smartRepeatOptions = getResources().getStringArray(R.array.v2_repeat_modes_array);
        // Replaces the first label of the repeat modes array, so the array must have at least one
        // entry.
        smartRepeatOptions[0] = getString(R.string.main_screen_app_repeat);
        DialogUtils.bindChoiceRow(this, findViewById(R.id.relativeRemindMode), new ActivityValueSupplier(this, 3), smartRepeatOptions, 0,
                findViewById(R.id.textViewRemindModeValue), new ActivityIndexCallback(this,3));

        // Runs after remindMode is set, so the fixed-interval row matches the loaded choice.
        updateRemindFixedVisibility();

        DialogUtils.linkLabelsToSwitch(findViewById(R.id.textViewAddVibration), findViewById(R.id.textViewAddVibrationHint), findViewById(R.id.switchAddCustomVibration));
        CompoundButton switchAddCustomVibration = (CompoundButton) findViewById(R.id.switchAddCustomVibration);
        // Any nonzero vibrate mode shows the switch as on.
        switchAddCustomVibration.setChecked(rule.getVibrateMode() != 0);
        switchAddCustomVibration.setOnCheckedChangeListener(new DeveloperModeListener(this,4));

        initCommonSettings();
    }

    @Override
    public final void saveTestSettings(NotificationRule notificationRule) {
        boolean addCustomVibration = ((CompoundButton) findViewById(R.id.switchAddCustomVibration)).isChecked();

        int mode = remindMode;
        int showRepeat = repeatAlarmMode;

        notificationRule.setVibrateRepeat(remindInterval);
        notificationRule.setRepeat(remindInterval);

        // Maps the choice back: remindMode 1 gives 3, 0 gives 1, 2 gives 2, and anything else
        // gives 3. Round trip: flash mode 2 loads as remindMode 2 and saves as 2 again, while
        // flash mode 0 loads repeatAlarmMode 1 and saves as 0.
        if (showRepeat == 0) {
            if (mode == 1) {
                notificationRule.setFlashMode(3);
            } else if (mode == 0) {
                notificationRule.setFlashMode(1);
            } else if (mode == 2) {
                notificationRule.setFlashMode(2);
            } else {
                notificationRule.setFlashMode(3);
            }
        } else {
            notificationRule.setFlashMode(0);
        }

        // Vibrate mode uses the same remindMode mapping as flash mode but depends on the switch,
        // not on repeatAlarmMode; with the switch off it is 0.
        if (addCustomVibration) {
            if (mode == 1) {
                notificationRule.setVibrateMode(3);
            } else if (mode == 0) {
                notificationRule.setVibrateMode(1);
            } else if (mode == 2) {
                notificationRule.setVibrateMode(2);
            } else {
                notificationRule.setVibrateMode(3);
            }
        } else {
            notificationRule.setVibrateMode(0);
        }


    }

    @Override
    public final void saveSettings(NotificationRule notificationRule) {
        boolean addCustomVibration = ((CompoundButton) findViewById(R.id.switchAddCustomVibration)).isChecked();

        notificationRule.setFlashNumber(repeatCount);
        notificationRule.setVibrateRepeat(remindInterval);
        notificationRule.setRepeat(remindInterval);

        int showRepeat = repeatAlarmMode;

        int mode = remindMode;

        if (showRepeat == 0) {
            if (mode == 1) {
                notificationRule.setFlashMode(3);
            } else if (mode == 0) {
                notificationRule.setFlashMode(1);
            } else if (mode == 2) {
                notificationRule.setFlashMode(2);
            } else {
                notificationRule.setFlashMode(3);
            }
        } else {
            notificationRule.setFlashMode(0);
        }

        if (addCustomVibration) {
            if (mode == 1) {
                notificationRule.setVibrateMode(3);
            } else if (mode == 0) {
                notificationRule.setVibrateMode(1);
            } else if (mode == 2) {
                notificationRule.setVibrateMode(2);
            } else {
                notificationRule.setVibrateMode(3);
            }
        } else {
            notificationRule.setVibrateMode(0);
        }
    }

    /**
     * Shows the fixed-interval row only for reminder choice 2; any value outside 0 to 2 leaves its
     * visibility as it was.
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
