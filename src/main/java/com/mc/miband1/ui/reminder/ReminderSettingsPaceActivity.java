/*
 * Edits a reminder's display side: the text shown, its icon and icon repeat count, and the remind
 * mode with its fixed value. onCreate loads the rule into rows bound through DialogUtils helpers.
 * The chosen icon type and path, icon repeat and remindMode are kept in fields that the save
 * methods read. applyFormToReminder and applyFormToNewReminder write those fields, the parsed
 * fixed value and the text switch state into the Reminder. validateReminder adds a check that a
 * start date set in mode 1 is not already past.
 */
package com.mc.miband1.ui.reminder;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.mc.miband1.R;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.model.Reminder;

import unnamed.DialogClickListener;
import unnamed.BaseReminderActivity;
import unnamed.DeveloperModeListener;
import unnamed.DialogUtils;
import unnamed.LanguageSelectListener;
import unnamed.OptionLabelListener;
import unnamed.PaceReminderValueGetter;
import unnamed.ReminderHolder;
import unnamed.TextInputListener;

public class ReminderSettingsPaceActivity extends BaseReminderActivity {

    public static final int DEFAULT_VALUE = 0;
    /**
     * Loaded from the rule in onCreate and written back on save.
     */
    public int iconRepeat;
    public String iconBitmapPath;
    /**
     * Type 1 resolves iconBitmapPath under the storage directory, type 2 treats it as a full path,
     * and any other type shows the default icon.
     */
    public int iconBitmapType;
    /**
     * Shows the icon chosen for the reminder and its source in the icon row: a gallery icon or a
     * picture file (types 1 and 2), else the default icon.
     */
    public final void refreshIcon() {
        android.widget.ImageView icon = findViewById(R.id.imageViewNotificationIcon);
        TextView iconName = findViewById(R.id.textViewIconName);
        // Returns without change when either view is absent from the layout.
        if (icon == null || iconName == null) {
            return;
        }
        if ((iconBitmapType == 1 || iconBitmapType == 2) && iconBitmapPath != null) {
            iconName.setText(getString(iconBitmapType == 1 ? R.string.gallery : R.string.app_custom_title));
            // A gallery icon is stored as a path relative to the storage directory; a custom
            // picture keeps its full path.
            java.io.File file = iconBitmapType == 1
                    ? new java.io.File(unnamed.StorageUtils.getStorageDir(getApplicationContext()), iconBitmapPath)
                    : new java.io.File(iconBitmapPath);
            icon.setImageBitmap(android.graphics.BitmapFactory.decodeFile(file.getAbsolutePath()));
        } else {
            // The literal label is kept if the string array lookup throws.
            String label = "Default";
            try {
                label = getResources().getStringArray(R.array.sleep_parser_level)[0];
            } catch (Exception e) {
            }
            iconName.setText(label);
            // The default icon is the cached app icon for the rule's package name.
            icon.setImageBitmap(unnamed.CommonHelper.getCachedAppIcon(getApplicationContext(), rule.getPackageName()));
        }
    }

    @Override
    public final void initLayout() {
        setContentView(R.layout.activity_reminder_settings_pace);
    }



    @Override
    public final boolean validateReminder(Reminder reminder) {
        if (!super.validateReminder(reminder))
            return false;
        if (startDateMode == 1)
           if (System.currentTimeMillis() > startDateMillis)
           {
               MaterialAlertDialogBuilder dialog = new MaterialAlertDialogBuilder(this);
               dialog.setTitle(getString(R.string.notice_alert_title)).setMessage(R.string.choose_valid_start_date_time)
                       .setPositiveButton(android.R.string.ok, new DialogClickListener(5)).show();
               return false;
           }
        return true;
    }

    public final void applyRemindModeVisibility() {
        // Mode 0 hides both rows, mode 1 shows only the "every" row, and mode 2 shows both; other
        // values leave them unchanged.
        switch (remindMode) {
            case 0:
                findViewById(R.id.relativeRemindFixed).setVisibility(View.GONE);
                findViewById(R.id.relativeRemindEvery).setVisibility(View.GONE);
                break;
            case 1:
                findViewById(R.id.relativeRemindFixed).setVisibility(View.GONE);
                findViewById(R.id.relativeRemindEvery).setVisibility(View.VISIBLE);
                break;
            case 2:
                findViewById(R.id.relativeRemindFixed).setVisibility(View.VISIBLE);
                findViewById(R.id.relativeRemindEvery).setVisibility(View.VISIBLE);
                break;
        }
    }

    public final void applyTextReminderVisibility() {
        // The text value row is shown only when the switch exists and is checked; a missing switch
        // hides it.
        CompoundButton switchTextReminder = findViewById(R.id.switchDisplayTextReminder);
        if (switchTextReminder != null && switchTextReminder.isChecked())
            findViewById(R.id.textViewReminderTextValue).setVisibility(View.VISIBLE);
        else
            findViewById(R.id.textViewReminderTextValue).setVisibility(View.GONE);
    }
    @Override
    public final void validateRemindDelay() {

    }

    @Override
    public final void applyFormToReminder(Reminder reminder) {

        // A fixed value that does not parse is stored as 0.
        int remindFixed = 0;
        UserPreferences userPreferences = UserPreferences.getInstance(getApplicationContext());
        try {
            remindFixed = Integer.parseInt(((EditText) findViewById(R.id.editTextRemindFixed)).getText().toString());
        } catch (Exception ex) {

        }
        CompoundButton switchTextReminder = findViewById(R.id.switchDisplayTextReminder);
        String displayText = ((TextView) findViewById(R.id.textViewReminderTextValue)).getText().toString();
        Spinner spinnerDisplayTextIconType = findViewById(R.id.spinnerDisplayTextIconType);

        reminder.setRepeat_v2(1);
        reminder.setIconRepeat(1);

        reminder.setRemindMode_v2(remindMode);
        reminder.setRemindFixed_v2(remindFixed);
        // Custom vibration is turned off for both the before and after settings.
        reminder.setAddCustomVibration_v2(false);
        reminder.setAddCustomVibration_v2_before(false);
        reminder.setIconRepeat(iconRepeat);
        reminder.setDisplayText_v2(displayText);

        // Both display-text flags follow the same switch.
        reminder.setDisplayTextEnabled_v2(switchTextReminder.isChecked());
        reminder.setDisplayCustomTextEnabled_v2(switchTextReminder.isChecked());

        reminder.setIconBitmapType(iconBitmapType);
        reminder.setIconBitmapPath(iconBitmapPath);
        reminder.setIconRepeat(iconRepeat);
    }

    @Override
    public final void applyFormToNewReminder(Reminder reminder) {

        int remindFixed = 0;
        UserPreferences userPreferences = UserPreferences.getInstance(getApplicationContext());
        try {
            remindFixed = Integer.parseInt(((EditText) findViewById(R.id.editTextRemindFixed)).getText().toString());
        } catch (Exception ex) {

        }
        CompoundButton switchTextReminder = findViewById(R.id.switchDisplayTextReminder);
        String displayText = ((TextView) findViewById(R.id.textViewReminderTextValue)).getText().toString();
        // An empty text is replaced by a fixed placeholder before saving a new reminder.
        if (displayText.isEmpty())
            displayText = "abc";
        Spinner spinnerDisplayTextIconType = findViewById(R.id.spinnerDisplayTextIconType);

        reminder.setRepeat_v2(1);
        reminder.setIconRepeat(1);

        reminder.setRemindMode_v2(remindMode);
        reminder.setRemindFixed_v2(remindFixed);
        reminder.setAddCustomVibration_v2(false);
        reminder.setAddCustomVibration_v2_before(false);
        reminder.setIconRepeat(iconRepeat);
        reminder.setDisplayText_v2(displayText);

        reminder.setDisplayTextEnabled_v2(switchTextReminder.isChecked());
        reminder.setDisplayCustomTextEnabled_v2(switchTextReminder.isChecked());

        reminder.setIconBitmapType(iconBitmapType);
        reminder.setIconBitmapPath(iconBitmapPath);
        reminder.setIconRepeat(iconRepeat);

    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        UserPreferences userPreferences = UserPreferences.getInstance(getApplicationContext());

        DialogUtils.INSTANCE.setupShowMoreToggle(
                this,
                findViewById(R.id.relativeBasicsShowMore),
                findViewById(R.id.containerBasics),
                null
        );

        DialogUtils.INSTANCE.setupShowMoreToggle(
                this,
                findViewById(R.id.relativeAdvancedShowMore),
                findViewById(R.id.containerAdvanced),
                null
        );

        ((EditText) findViewById(R.id.editTextRemindFixed)).setText(String.valueOf(rule.getRemindFixed_v2()));
        iconBitmapType = rule.getIconBitmapType();
        iconBitmapPath = rule.getIconBitmapPath();
        // The click handler on the icon row is built with this activity.
        findViewById(R.id.relativeIconBitmap).setOnClickListener(new ReminderHolder(this, 20));
        refreshIcon();

        iconRepeat = rule.getIconRepeat();
        DialogUtils.INSTANCE.setupIntSetting(
                findViewById(R.id.relativeIconRepeat),
                this,
                getString(R.string.times),
                new PaceReminderValueGetter(this, 0),
                new OptionLabelListener(this, 0),
                findViewById(R.id.textViewIconRepeatValue),
                getString(R.string.times)
        );

        remindMode = rule.getRemindMode_v2();
        String[] remindModeValues = getResources().getStringArray(R.array.v2_repeat_modes_array);
        // The first mode label is replaced by a different string before the choice list is shown.
        remindModeValues[0] = getString(R.string.main_screen_app_repeat);
        DialogUtils.bindChoice(
                this,
                findViewById(R.id.relativeRemindMode),
                new PaceReminderValueGetter(this, 1),
                remindModeValues,
                0,
                findViewById(R.id.textViewRemindModeValue),
                new OptionLabelListener(this, 1)
        );
        applyRemindModeVisibility();

        DialogUtils.bindSwitchRow(
                findViewById(R.id.switchDisplayTextReminder),
                findViewById(R.id.switchDisplayTextReminder),
                rule.isDisplayTextEnabled_v2(),
                new DeveloperModeListener(this, 18),
                null
        );
        // Runs after bindSwitchRow receives the saved state, so the text row starts in step with
        // the switch.
        applyTextReminderVisibility();
        DialogUtils.bindTextInput(
                findViewById(R.id.relativeDisplayTextReminder),
                this,
                getString(R.string.reminder_settings_text),
                () -> String.valueOf(new LanguageSelectListener(this, 13).get()),
                new TextInputListener(0),
                findViewById(R.id.textViewReminderTextValue),
                null,
                null,
                false,
                1000
        );

    }

}
