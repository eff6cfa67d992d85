/*
 * Lets the user view and change one notification rule, kept in the rule field inherited from
 * BaseActivity3. onCreate copies the rule into switches, spinners, text fields and the int fields
 * of this class, hooks each control to a listener built from this activity and a numeric code, and
 * then runs the update…Visibility methods so that dependent rows show only while the options they
 * hang on are on. Those visibility methods read only the current view state, the fields and
 * UserPreferences, so they can be run again at any time. saveSettings later copies the controls
 * and fields back into a rule. prepareTestNotification fills a separate rule the same way for a
 * test notification, with a fixed title and sample text.
 */
package com.mc.miband1.ui.appsettings;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.InputFilter;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.mc.miband1.R;
import com.mc.miband1.model.TextNotificationRule;
import com.mc.miband1.model.CustomAppNotification;
import com.mc.miband1.model.NotificationRule;
import com.mc.miband1.model.UserPreferences;

import java.util.ArrayList;

import unnamed.AppSettingsValueListener;
import unnamed.AppSettingsIntListener;
import unnamed.Constants;
import unnamed.AppSettingsCheckListener;
import unnamed.QueryFactory;
import unnamed.EditTextFocusListener;
import unnamed.SettingsClickListener;
import unnamed.IconRowAdapter;
import unnamed.AppSettingsItemSelectedListener;
import unnamed.AppConstants;
import unnamed.DialogClickListener;
import unnamed.DeferredTask;
import unnamed.SwitchCallbackHandler;
import unnamed.DialogActionListener;
import unnamed.CommonHelper;
import unnamed.DialogUtils;
import unnamed.IconItem2;
import unnamed.FirmwareLimitUtils;
import unnamed.DeveloperModeListener;
import unnamed.UiUtils;
import unnamed.TaskRunnable6;
import unnamed.BaseActivity3;
import unnamed.NetworkUtils;
import unnamed.MiFitConnectionHelper;
import unnamed.EntireTextModeItem;

/**
 * Settings screen for one notification rule. onCreate copies the rule into the views, and
 * saveSettings copies the views back into a rule. Values edited through dialogs, not views, are
 * kept in int fields so that both directions can reach them.
 */
public class AppSettingsV2Activity extends BaseActivity3 {

    /**
     * Value of remindMode for which updateRemindVisibility hides both reminder rows. Modes 1 and 2
     * are compared as plain literals, not through constants.
     */
    public static final int DEFAULT_MODE = 0;

    /**
     * Dialog-edited values, loaded from the rule in onCreate. saveSettings and
     * prepareTestNotification write these fields to the rule as they stand, with no view lookup.
     */
    public int iconRepeat;
    /**
     * Position chosen in the v2_repeat_modes_array list. 0 hides both reminder rows, 1 shows only
     * the interval row, and 2 shows the interval row and the fixed row.
     */
    public int remindMode;
    /**
     * Count shown in the relativeRemindFixed row with a "times" unit. It is read with
     * getRemindFixed_v2 and written back with setRemindFixed_v2.
     */
    public int remindInterval;
    /**
     * Stored text length limit. onCreate treats any value above zero as "limit on" and checks the
     * limit switch, so 0 leaves the switch off and hides the value text. saveSettings writes the
     * field back without reading the switch.
     */
    public int textLengthLimit;
    /**
     * Delay for bulk notifications, shown in the bulk delay row with a seconds unit. It is written
     * back by saveSettings only, not by prepareTestNotification.
     */
    public int bulkNotificationDelay;
    /**
     * Index into the five-entry effect list built in onCreate. Both saveSettings and
     * prepareTestNotification copy it to the rule.
     */
    public int textEffect;

    /**
     * layoutReady is set before the layout is inflated. In simple UI mode the vibration, advanced
     * and time boxes are then hidden. Each lookup is null-checked, so a layout that lacks one of
     * these containers does not throw.
     */
    @Override
    public final void setupLayout() {
        layoutReady = true;
        setContentView(R.layout.activity_app_settings_v2_new);
        if (UserPreferences.getInstance(getApplicationContext()).getSimpleUIMode()) {
            View containerBoxVibration = findViewById(R.id.containerBoxVibration);
            if (containerBoxVibration != null)
                containerBoxVibration.setVisibility(View.GONE);
            View containerBoxAdvanced = findViewById(R.id.containerBoxAdvanced);
            if (containerBoxAdvanced != null)
                containerBoxAdvanced.setVisibility(View.GONE);
            View containerBoxTime = findViewById(R.id.containerBoxTime);
            if (containerBoxTime != null)
                containerBoxTime.setVisibility(View.GONE);
        }
    }

    /**
     * Static, so it can be called with any activity. The OK button always gets a
     * DialogActionListener with code 0. The neutral "stock" button is added, with code 1, only
     * when the preferences report a compatible band source.
     */
    public static void showWatchfaceChoiceDialog(Activity activity) {
        UserPreferences up = UserPreferences.getInstance(activity);
        MaterialAlertDialogBuilder dialogBuilder = new MaterialAlertDialogBuilder(activity).setTitle(activity.getString(R.string.notice_alert_title)).setMessage(activity.getString(R.string.choose_default_watchface)).setPositiveButton(activity.getString(android.R.string.ok), new DialogActionListener(activity, 0));
        if (up.isCompatibleBandSource()) {
            dialogBuilder.setNeutralButton(activity.getString(R.string.stock), new DialogActionListener(activity, 1));
        }
        dialogBuilder.show();
    }

    /**
     * Returns at once with a null context, so no dialog is shown. Otherwise it shows a plain
     * notice whose OK button gets a DialogClickListener with code 14.
     */
    public static void showBluetoothSlowTransferWarning(Context context) {
        if (context == null) return;
        new MaterialAlertDialogBuilder(context).setTitle(context.getString(R.string.notice_alert_title)).setMessage(context.getString(R.string.phone_bluetooth_slow_transfer_warning)).setPositiveButton(context.getString(android.R.string.ok), new DialogClickListener(14)).show();
    }

    /**
     * Reads the value of the IconItem2 selected in the icon spinner. It returns 0 when the spinner
     * is absent or has nothing selected, and also when the cast or any other call throws, because
     * that exception is swallowed. saveSettings, prepareTestNotification and
     * updateIconRepeatVisibility all rely on this value.
     */
    public final int getSelectedIcon() {
        Spinner spinnerIcon = (Spinner) findViewById(R.id.spinnerIcon);
        if (spinnerIcon != null) {
            try {
                IconItem2 iconItem = (IconItem2) spinnerIcon.getSelectedItem();
                if (iconItem != null) {
                    return iconItem.value;
                }
            } catch (Exception ignored) {
            }
        }
        return 0;
    }


    /**
     * The hide-title and only-title rows exclude each other on screen. When hide-title is on, the
     * only-title row is hidden. When only only-title is on, the hide-title row is hidden. When
     * neither is on, both rows show. If a rule has both on, hide-title wins and only its row stays
     * visible. Both switches are read without null checks.
     */
    public final void updateNotificationTitleVisibility() {
        CompoundButton switchDisplayNotificationOnlyTitle = (CompoundButton) findViewById(R.id.switchDisplayNotificationOnlyTitle);
        CompoundButton switchDisplayNotificationHideTitle = (CompoundButton) findViewById(R.id.switchDisplayNotificationHideTitle);
        if (switchDisplayNotificationHideTitle.isChecked()) {
            DialogUtils.setViewVisibility(View.VISIBLE, findViewById(R.id.relativeDisplayNotificationHideTitle));
            DialogUtils.setViewVisibility(View.GONE, findViewById(R.id.relativeDisplayNotificationOnlyTitle));
        } else if (switchDisplayNotificationOnlyTitle.isChecked()) {
            DialogUtils.setViewVisibility(View.GONE, findViewById(R.id.relativeDisplayNotificationHideTitle));
            DialogUtils.setViewVisibility(View.VISIBLE, findViewById(R.id.relativeDisplayNotificationOnlyTitle));
        } else {
            DialogUtils.setViewVisibility(View.VISIBLE, findViewById(R.id.relativeDisplayNotificationHideTitle));
            DialogUtils.setViewVisibility(View.VISIBLE, findViewById(R.id.relativeDisplayNotificationOnlyTitle));
        }
    }

    /**
     * Returns early when the layout has no fixed-reminder row. The only-vibrate checkbox is hidden
     * first and shown again only for modes 1 and 2. For any remindMode other than 0, 1 or 2, the
     * checkbox ends up hidden and the two reminder rows keep their previous visibility.
     */
    public final void updateRemindVisibility() {
        if (findViewById(R.id.relativeRemindFixed) == null)
            return;
        final UserPreferences up = UserPreferences.getInstance(getApplicationContext());
        findViewById(R.id.checkBoxRemindOnlyVibrate).setVisibility(View.GONE);
        if (remindMode == DEFAULT_MODE) {
            DialogUtils.setViewVisibility(View.GONE, findViewById(R.id.relativeRemindEvery));
            DialogUtils.setViewVisibility(View.GONE, findViewById(R.id.relativeRemindFixed));
        } else if (remindMode == 1) {
            DialogUtils.setViewVisibility(View.VISIBLE, findViewById(R.id.relativeRemindEvery));
            DialogUtils.setViewVisibility(View.GONE, findViewById(R.id.relativeRemindFixed));
            String defaultText = Constants.DEFAULT_TEXT;
            findViewById(R.id.checkBoxRemindOnlyVibrate).setVisibility(View.VISIBLE);
        } else if (remindMode == 2) {
            DialogUtils.setViewVisibility(View.VISIBLE, findViewById(R.id.relativeRemindEvery));
            DialogUtils.setViewVisibility(View.VISIBLE, findViewById(R.id.relativeRemindFixed));
            String defaultText = Constants.DEFAULT_TEXT;
            findViewById(R.id.checkBoxRemindOnlyVibrate).setVisibility(View.VISIBLE);
        }
    }

    /**
     * The bulk delay container follows the bulk switch: it is visible only while the switch is
     * checked. If either view is missing, nothing changes.
     */
    public final void updateBulkNotificationDelayVisibility() {
        CompoundButton switchBulkNotification = (CompoundButton) findViewById(R.id.switchDisplayBulkNotification);
        View containerNotificationBulkDelay = findViewById(R.id.containerNotificationBulkDelay);
        if (containerNotificationBulkDelay != null && switchBulkNotification != null) {
            if (switchBulkNotification.isChecked()) {
                containerNotificationBulkDelay.setVisibility(View.VISIBLE);
            } else {
                containerNotificationBulkDelay.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The grouped and alternative checkboxes, and their help buttons, all show only while the
     * last-notification switch is on. The checkboxes are assumed to exist, while each help button
     * is null-checked.
     */
    public final void updateLastNotificationOptions() {
        CompoundButton switchLastNotification = (CompoundButton) findViewById(R.id.switchDisplayLastNotification);
        if (switchLastNotification != null) {
            View chkLastNotificationGrouped = findViewById(R.id.checkboxLastNotificationGrouped);
            chkLastNotificationGrouped.setVisibility(switchLastNotification.isChecked() ? View.VISIBLE : View.GONE);

            View chkLastNotificationAlternative = findViewById(R.id.checkboxLastNotificationAlternative);
            chkLastNotificationAlternative.setVisibility(switchLastNotification.isChecked() ? View.VISIBLE : View.GONE);

            View lastNotificationGroupedHelp = findViewById(R.id.buttonLastNotificationGroupedHelp);
            int visibility = switchLastNotification.isChecked() ? View.VISIBLE : View.GONE;
            if (lastNotificationGroupedHelp != null) {
                lastNotificationGroupedHelp.setVisibility(visibility);
            }
            View lastNotificationAlternativeHelp = findViewById(R.id.buttonLastNotificationAlternativeHelp);
            visibility = switchLastNotification.isChecked() ? View.VISIBLE : View.GONE;
            if (lastNotificationAlternativeHelp != null) {
                lastNotificationAlternativeHelp.setVisibility(visibility);
            }
        }
    }

    /**
     * The entire-text row hides only when both the contact-name switch and the name-only checkbox
     * are checked. If the checkbox is missing, the row always shows. The contact-name switch
     * itself is not null-checked.
     */
    public final void updateEntireTextVisibility() {
        CompoundButton switchContactName = findViewById(R.id.switchDisplayNotificationContactName);
        CompoundButton checkBoxDisplayNotificationContactNameOnly = findViewById(R.id.checkBoxDisplayNotificationContactNameOnly);
        if (checkBoxDisplayNotificationContactNameOnly != null && switchContactName.isChecked() &&
                checkBoxDisplayNotificationContactNameOnly.isChecked()) {
            DialogUtils.setViewVisibility(View.GONE, findViewById(R.id.relativeDisplayNotificationEntireText));
        } else
            DialogUtils.setViewVisibility(View.VISIBLE, findViewById(R.id.relativeDisplayNotificationEntireText));
    }

    /**
     * The name-only container follows the contact-name switch. This keeps the name-only checkbox
     * reachable only while contact names are shown at all.
     */
    public final void updateContactNameOnlyVisibility() {
        CompoundButton switchContactName = findViewById(R.id.switchDisplayNotificationContactName);
        if (switchContactName.isChecked())
            findViewById(R.id.containerContactNameOnly).setVisibility(View.VISIBLE);
        else
            findViewById(R.id.containerContactNameOnly).setVisibility(View.GONE);

    }

    /**
     * The status bar and the toolbar both get the backgroundStartupScreen color. The toolbar is
     * null-checked, so a layout without one only colors the status bar.
     */
    @Override
    public final void applyThemeColor() {
        int color = ContextCompat.getColor(this, R.color.backgroundStartupScreen);
        CommonHelper.setStatusBarColor(getWindow(), color, true);
        Toolbar toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            toolbar.setBackgroundColor(color);
        }
    }

    /**
     * The mode spinner and the prevent-truncate checkbox follow the entire-text switch. The third
     * full-text hint is hidden when the switch is off but is never shown here, so turning the
     * switch on leaves the hint as it was.
     */
    public final void updateEntireTextModeVisibility() {
        CompoundButton switchEntireText = findViewById(R.id.switchDisplayNotificationEntireText);
        if (switchEntireText.isChecked()) {
            findViewById(R.id.spinnerDisplayNotificationEntireTextMode).setVisibility(View.VISIBLE);
            findViewById(R.id.checkBoxPreventWordTruncate).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.spinnerDisplayNotificationEntireTextMode).setVisibility(View.GONE);
            findViewById(R.id.checkBoxPreventWordTruncate).setVisibility(View.GONE);
            findViewById(R.id.textViewDisplayNotificationFullTextHint3).setVisibility(View.GONE);
        }
    }

    /**
     * The vibration before the notification is either the custom pattern typed in its text field
     * (pattern mode VibrationPattern.PATTERN_MODE_CUSTOM) or a count of vibrations of a length and
     * delay: only the rows of the mode picked show, while that vibration is switched on.
     */
    public final void updateVibrationPatternCustomVisibility() {
        CompoundButton switchBefore = findViewById(R.id.switchAddCustomVibrationBefore);
        // While the vibration-before switch is missing or off, nothing changes here and the rows
        // keep their current visibility.
        if (switchBefore == null || !switchBefore.isChecked()) {
            return;
        }
        // For example, if the spinner's mode equals PATTERN_MODE_CUSTOM, the pattern text field
        // shows and the count, length and delay rows hide. Any other mode gives the reverse.
        boolean custom = getVibratePatternModeValue() == com.mc.miband1.model.VibrationPattern.PATTERN_MODE_CUSTOM;
        DialogUtils.setVisibility(custom ? View.VISIBLE : View.GONE, findViewById(R.id.editTextCustomPatternBefore));
        DialogUtils.setVisibility(custom ? View.GONE : View.VISIBLE, findViewById(R.id.relativeVibrationDurationBefore));
        DialogUtils.setVisibility(custom ? View.GONE : View.VISIBLE, findViewById(R.id.relativeVibrationLengthBefore));
        DialogUtils.setVisibility(custom ? View.GONE : View.VISIBLE, findViewById(R.id.relativeVibrationDelayBefore));
    }

    /**
     * The rows of the vibrations added to the notification follow their switches: the rows of the
     * vibration before, then the ones of its pattern mode.
     */
    public final void updateVibrationCountVisibility() {
        // The pattern rows are set first and the custom-mode rows second. The second call returns
        // early when the before switch is off, so it only adjusts what the first call left.
        updateVibrationPatternVisibility();
        updateVibrationPatternCustomVisibility();
    }

    /** All vibration rows follow the current switches. */
    public final void refreshVibrationState() {
        // The default-vibration views are refreshed before the added-vibration rows, so every
        // vibration row matches the switches after one call.
        updateVibrationDefaultViews();
        updateVibrationCountVisibility();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        DialogUtils dialogUtils = DialogUtils.INSTANCE;
        // rule is read only after super.onCreate has run. A null rule closes the screen before any
        // view is looked up.
        super.onCreate(savedInstanceState);

        if (rule == null) {
            finish();
            return;
        }
        final UserPreferences up = UserPreferences.getInstance(getApplicationContext());

        // Each of the three sections is toggled by its own show-more row. Only the advanced
        // section passes a TaskRunnable6, built with this activity and code 28. The other two pass
        // null.
        dialogUtils.toggleSection(this,
                findViewById(R.id.relativeBasicsShowMore),
                findViewById(R.id.containerBasics),
                null);

        dialogUtils.toggleSection(this,
                findViewById(R.id.relativeDisplayShowMore),
                findViewById(R.id.containerDisplay),
                null);

        dialogUtils.toggleSection(this,
                findViewById(R.id.relativeAdvancedShowMore),
                findViewById(R.id.containerAdvanced),
                new TaskRunnable6(this, 28));


        // The time box and its quick tips are hidden here on every device, not only in simple UI
        // mode.
        DialogUtils.setVisibility(View.GONE, findViewById(R.id.containerBoxTime));
        if (findViewById(R.id.relativeTimeQuickTips) != null)
            DialogUtils.setViewVisibility(View.GONE, findViewById(R.id.relativeTimeQuickTips));

        // Loaded before the row is set up. saveSettings writes this field back, not a view value.
        remindInterval = rule.getRemindFixed_v2();
        // Like the other integer rows below, this row gets a caption and a unit, an
        // AppSettingsValueListener and an AppSettingsIntListener with their own codes (5 and 6
        // here), and the text view that shows the value.
        dialogUtils.setupIntSetting(findViewById(R.id.relativeRemindFixed),
                this,
                getString(R.string.times),
                new AppSettingsValueListener(this, 5),
                new AppSettingsIntListener(this, 6),
                findViewById(R.id.textViewRepeatVibrationForValue),
                getString(R.string.times));

        // The icon list depends on the preferences. Zd/Ld devices keep their icon in the secondary
        // slot and all others in the primary slot, which matches saveSettings. If the stored icon
        // cannot be selected, the spinner keeps its first entry.
        Spinner spinnerIcon = (Spinner) findViewById(R.id.spinnerIcon);
        if (spinnerIcon != null) {
            IconRowAdapter iconRowAdapter = new IconRowAdapter(this, R.layout.list_row_workout_type, IconItem2.buildItems(up));
            spinnerIcon.setAdapter(iconRowAdapter);
            try {
                if (up.isZdOrLdDevice()) {
                    spinnerIcon.setSelection(IconItem2.indexOfItem(UserPreferences.getInstance(getApplicationContext()), rule.getIconAltSecondary()));
                } else {
                    spinnerIcon.setSelection(IconItem2.indexOfItem(UserPreferences.getInstance(getApplicationContext()), rule.getIconAltPrimary()));
                }
            } catch (Exception ignored) {
            }
            // Posted to the spinner, so the DeferredTask (code 4) runs on the UI thread after
            // onCreate has returned and after the selection set above.
            spinnerIcon.post(new DeferredTask(4, this, spinnerIcon, up));

        }

        CompoundButton checkBoxIncomingCallCustomIcon = (CompoundButton) findViewById(R.id.checkBoxIncomingCallCustomIcon);
        if (checkBoxIncomingCallCustomIcon != null && rule instanceof TextNotificationRule) {
            final TextNotificationRule rulec = (TextNotificationRule) rule;
            // The listener is cleared before setChecked. As a result, loading the stored value
            // does not fire DeveloperModeListener. The new listener is given the text rule itself
            // and code 3, not this activity.
            checkBoxIncomingCallCustomIcon.setOnCheckedChangeListener(null);
            checkBoxIncomingCallCustomIcon.setChecked(rulec.isIncomingCallCustomIcon());
            checkBoxIncomingCallCustomIcon.setOnCheckedChangeListener(new DeveloperModeListener(rulec, 3));
        }

        // Kept in a field and written back by saveSettings and prepareTestNotification.
        iconCustom = rule.getIconCustom();
        CompoundButton switchIconCustom = (CompoundButton) findViewById(R.id.switchIconCustom);
        if (switchIconCustom != null) {
            // The listener is attached before setChecked. A stored value of true therefore changes
            // the switch and fires AppSettingsCheckListener code 18 during onCreate. A stored
            // false leaves an unchecked switch unchanged and fires nothing.
            switchIconCustom.setOnCheckedChangeListener(new AppSettingsCheckListener(this, 18));
            switchIconCustom.setChecked(rule.isIconCustomEnabled());
        }
        View relativeIconCustom = findViewById(R.id.relativeIconCustom);
        if (relativeIconCustom != null) {
            relativeIconCustom.setOnClickListener(new SettingsClickListener(this, 6));
        }

        updateIconViews();
        // Only on Zd/Ld devices is the repeat label replaced by the alarm_tab_repeat string. Other
        // devices keep the text from the layout.
        TextView textViewRepeatIcon = (TextView) findViewById(R.id.textViewRepeatIcon);
        if (textViewRepeatIcon != null) {
            if (!up.isZdOrLdDevice()) {
                String repeatText = Constants.DEFAULT_TEXT;
            } else {
                textViewRepeatIcon.setText(getString(R.string.alarm_tab_repeat));
            }
        }
        iconRepeat = rule.getIconRepeat();
        dialogUtils.setupIntSetting(findViewById(R.id.relativeIconRepeat),
                this,
                getString(R.string.times),
                new AppSettingsValueListener(this, 8),
                new AppSettingsIntListener(this, 7),
                findViewById(R.id.textViewIconRepeatValue),
                getString(R.string.times));

        // remindMode must be loaded before updateRemindVisibility runs below, because that method
        // reads the field rather than the view. The first entry of the mode list is replaced by
        // the main_screen_app_repeat string before the list is bound.
        remindMode = rule.getRemindMode_v2();
        String[] remindModesList = getResources().getStringArray(R.array.v2_repeat_modes_array);
        remindModesList[0] = getString(R.string.main_screen_app_repeat);
        DialogUtils.bindChoice(this,
                findViewById(R.id.relativeRemindMode),
                new AppSettingsValueListener(this, 0),
                remindModesList,
                0,
                findViewById(R.id.textViewRemindModeValue),
                new AppSettingsIntListener(this, 0));
        updateRemindVisibility();
        // The only-vibrate checkbox gets the stored value with a null listener. saveSettings reads
        // it directly from the view.
        DialogUtils.setupCheckBox(findViewById(R.id.checkBoxRemindOnlyVibrate), rule.isRemindOnlyVibrate_v2(), null);

        // The default-vibration row is bound from the enabled flag of the rule's band vibration,
        // with AppSettingsCheckListener code 0. saveSettings writes the switch back to that same
        // band vibration object.
        DialogUtils.bindSwitchRow(findViewById(R.id.relativeVibrationDefault),
                findViewById(R.id.switchVibrationDefault),
                rule.getBandVibration().isEnabled(),
                new AppSettingsCheckListener(this, 0),
                null);
        updateVibrationDefaultViews();
        View buttonVibrationDefault = findViewById(R.id.buttonVibrationDefault);
        // The default-vibration button is looked up without a null check, so the layout must
        // contain it.
        buttonVibrationDefault.setOnClickListener(new SettingsClickListener(this, 0));

        // Runs once before the added-vibration switches are bound from the rule. The visibility
        // calls after each bind below bring the rows in line with the stored values.
        refreshVibrationState();

        // The beep-before switch is filled from the rule although its row is hidden just below.
        // This way saveSettings writes the stored value back unchanged.
        DialogUtils.bindSwitchRow(findViewById(R.id.relativeBeepBefore),
                findViewById(R.id.switchBeepBefore),
                rule.isBeepBefore());
        String beepText = Constants.DEFAULT_TEXT;
        DialogUtils.setViewVisibility(View.GONE, findViewById(R.id.relativeBeepBefore));

        // The after and before vibration switches each call the matching visibility method right
        // after they are bound. Their rows therefore follow the loaded state even if binding fires
        // no listener.
        DialogUtils.bindSwitchRow(findViewById(R.id.relativeAddCustomVibrationAfter),
                findViewById(R.id.switchAddCustomVibration),
                rule.isAddCustomVibration_v2(),
                new AppSettingsCheckListener(this, 1),
                null
        );
        updateVibrationCountVisibility();
        DialogUtils.bindSwitchRow(findViewById(R.id.relativeAddCustomVibrationBefore),
                findViewById(R.id.switchAddCustomVibrationBefore),
                rule.isAddCustomVibrationBefore_v2(),
                new AppSettingsCheckListener(this, 2),
                null
        );
        updateVibrationPatternVisibility();

        Spinner spinnerVibrationPatternBefore = (Spinner) findViewById(R.id.spinnerVibrationPatternBefore);
        if (spinnerVibrationPatternBefore != null) {
            // The stored pattern mode is used directly as a spinner position, so mode values must
            // match the order of the spinner entries. The selection is made before the listener is
            // attached.
            spinnerVibrationPatternBefore.setSelection(rule.getVibratePatternModeBefore());
            UiUtils.setSpinnerListenerPosted(spinnerVibrationPatternBefore, new AppSettingsItemSelectedListener(this, 0));
            updateVibrationPatternCustomVisibility();
        }

        // vibrationCountBefore, vibrationLengthBefore and vibrationDelayBefore are fields
        // inherited from BaseActivity3. Each is loaded before its row is set up. saveSettings
        // writes the fields, not the row text.
        vibrationCountBefore = rule.getVibrateNumberBefore();
        dialogUtils.setupIntSetting(findViewById(R.id.relativeVibrationDurationBefore),
                this,
                getString(R.string.times),
                new AppSettingsValueListener(this, 1),
                new AppSettingsIntListener(this, 1),
                findViewById(R.id.textViewVibrationDurationCountBeforeValue),
                getString(R.string.times));

        vibrationLengthBefore = rule.getVibrateLengthBefore();
        dialogUtils.setupIntSetting(findViewById(R.id.relativeVibrationLengthBefore),
                this,
                getString(R.string.msec),
                new AppSettingsValueListener(this, 2),
                new AppSettingsIntListener(this, 2),
                findViewById(R.id.textViewVibrationLengthBeforeValue),
                getString(R.string.msec));
        vibrationDelayBefore = rule.getVibrateDelayBefore();
        dialogUtils.setupIntSetting(findViewById(R.id.relativeVibrationDelayBefore),
                this,
                getString(R.string.msec),
                new AppSettingsValueListener(this, 3),
                new AppSettingsIntListener(this, 3),
                findViewById(R.id.textViewVibrationDelayBeforeValue),
                getString(R.string.msec));

        EditText editTextCustomPatternBefore = (EditText) findViewById(R.id.editTextCustomPatternBefore);
        if (editTextCustomPatternBefore != null) {
            // The stored custom pattern is written as text. The EditTextFocusListener, given the
            // field and code 1, is attached after the text is set.
            editTextCustomPatternBefore.setText(String.valueOf(rule.getVibratePatternCustomBefore()));
            editTextCustomPatternBefore.setOnFocusChangeListener(new EditTextFocusListener(editTextCustomPatternBefore, 1));
        }


        // Text rules show the custom-icon checkbox, the call number and call name rows, and hide
        // the counter and notification-text rows. Other rules hide the call rows. The custom text
        // container shows in both cases.
        if (rule instanceof TextNotificationRule) {
            DialogUtils.setVisibility(View.VISIBLE, findViewById(R.id.checkBoxIncomingCallCustomIcon));
            findViewById(R.id.containerCustomCallNumber).setVisibility(View.VISIBLE);
            DialogUtils.setViewVisibility(View.VISIBLE, findViewById(R.id.relativeDisplayCallName));
            findViewById(R.id.containerCustomText).setVisibility(View.VISIBLE);
            findViewById(R.id.relativeDisplayNotificationCounter).setVisibility(View.GONE);
            findViewById(R.id.relativeDisplayNotificationText).setVisibility(View.GONE);
        } else {
            DialogUtils.setVisibility(View.GONE, findViewById(R.id.checkBoxIncomingCallCustomIcon));
            findViewById(R.id.containerCustomCallNumber).setVisibility(View.GONE);
            DialogUtils.setViewVisibility(View.GONE, findViewById(R.id.relativeDisplayCallName));
            findViewById(R.id.containerCustomText).setVisibility(View.VISIBLE);
        }


        // Links the number caption and hint to the display-number switch, before that switch is
        // loaded below.
        DialogUtils.linkLabelsToSwitch(findViewById(R.id.textViewDisplayNumber),
                findViewById(R.id.textViewDisplayNumberHint),
                findViewById(R.id.switchDisplayNumber));
        CompoundButton switchDisplayNumber = (CompoundButton) findViewById(R.id.switchDisplayNumber);
        if (switchDisplayNumber != null) {
            // setChecked runs before the listener is attached, so loading the stored value fires
            // no callback. The visibility update after it is what applies the loaded state.
            switchDisplayNumber.setChecked(rule.isDisplayNumberEnabled_v2());
            switchDisplayNumber.setOnCheckedChangeListener(new AppSettingsCheckListener(this, 3));
            updateNumberAndCallVisibility();
        }


        DialogUtils.bindSwitchRow(findViewById(R.id.relativeDisplayText),
                findViewById(R.id.switchDisplayText),
                rule.isDisplayTextEnabled_v2(),
                new AppSettingsCheckListener(this, 4),
                null);
        // Run right after the display-text switch is bound, so the call name row and the text
        // field match it before the counter and notification-text switches are loaded.
        updateCallTextVisibility();

        DialogUtils.bindSwitchRow(findViewById(R.id.relativeDisplayNotificationCounter),
                findViewById(R.id.switchDisplayNotificationCounter),
                rule.isDisplayNotificationCounter_v2());
        // The counter switch is set twice, first through bindSwitchRow and then directly. Its
        // listener (code 5) is attached only after both settings, so loading fires no callback.
        CompoundButton switchDisplayNotificationCounter = (CompoundButton) findViewById(R.id.switchDisplayNotificationCounter);
        if (switchDisplayNotificationCounter != null) {
            switchDisplayNotificationCounter.setChecked(rule.isDisplayNotificationCounter_v2());
            switchDisplayNotificationCounter.setOnCheckedChangeListener(new AppSettingsCheckListener(this, 5));
            updateNumberFieldsVisibility();
        }

        DialogUtils.bindSwitchRow(findViewById(R.id.relativeDisplayNotificationText),
                findViewById(R.id.switchDisplayNotificationText),
                rule.isDisplayNotificationText_v2(),
                new AppSettingsCheckListener(this, 6),
                null);
        // Applies the notification-text switch to the text option rows. It also depends on the
        // preferences for the picture row and the transliteration hint.
        updateTextOptionsVisibility();
        DialogUtils.bindSwitchRow(findViewById(R.id.relativeDisplayBulkNotification),
                findViewById(R.id.switchDisplayBulkNotification),
                rule.isDisplayLastNotificationBulkMode_v2(),
                new AppSettingsCheckListener(this, 7),
                null);
        // The bulk delay container is shown or hidden before the delay row inside it is set up.
        updateBulkNotificationDelayVisibility();

        bulkNotificationDelay = rule.getDisplayLastNotificationBulkModeDelay_v2();
        // The container is the clickable row. The caption uses the bulk notification title string,
        // and the value is shown with a seconds unit.
        dialogUtils.setupIntSetting(findViewById(R.id.containerNotificationBulkDelay),
                this,
                getString(R.string.app_settings_display_bulk_notification_title),
                new AppSettingsValueListener(this, 4),
                new AppSettingsIntListener(this, 4),
                findViewById(R.id.textViewNotificationBulkDelayValue),
                getString(R.string.seconds));

        DialogUtils.bindSwitchRow(findViewById(R.id.relativeDisplayContentPrivacy),
                findViewById(R.id.switchDisplayContentPrivacy),
                rule.isDisplayNotificationPrivacy_v2());
        View buttonDisplayPrivacyHelp = findViewById(R.id.buttonDisplayPrivacyHelp);
        buttonDisplayPrivacyHelp.setOnClickListener(new SettingsClickListener(this, 1));

        // Five effects. The field holds the stored value that saveSettings writes back.
        textEffect = rule.getTextEffect();
        String[] textLimitEffectList = new String[]{
                getString(R.string.bmi_zone2_title),
                getString(R.string.text_effect_one_char),
                getString(R.string.text_effect_one_word),
                getString(R.string.text_effect_one_row),
                getString(R.string.text_effect_one_row_collapsed),
        };
        // The int listener (code 5) differs in code from the value listener (code 6). The 0
        // argument passed here is the same in all three choice rows and is not the stored index.
        DialogUtils.bindChoice(this,
                findViewById(R.id.relativeDisplayTextEffect),
                new AppSettingsValueListener(this, 6),
                textLimitEffectList,
                0,
                findViewById(R.id.textViewDisplayTextEffectValue),
                new AppSettingsIntListener(this, 5));


        DialogUtils.bindSwitchRow(findViewById(R.id.relativeDisplayPicture),
                findViewById(R.id.switchDisplayPicture),
                rule.isNotifPicture(),
                new AppSettingsCheckListener(this, 8),
                null);
        // Like the privacy help button, the picture help button is assumed to exist in the layout.
        View buttonDisplayPictureHelp = findViewById(R.id.buttonDisplayPictureHelp);
        buttonDisplayPictureHelp.setOnClickListener(new SettingsClickListener(this, 2));

        DialogUtils.bindSwitchRow(findViewById(R.id.relativeDisplayLastNotification),
                findViewById(R.id.switchDisplayLastNotification),
                rule.isDisplayLastNotificationMode_v2(),
                new AppSettingsCheckListener(this, 9),
                null);
        // Visibility is set before the two checkboxes are loaded. Their checked state does not
        // affect visibility; only the last-notification switch does.
        updateLastNotificationOptions();
        CheckBox chkLastNotificationGrouped = (CheckBox) findViewById(R.id.checkboxLastNotificationGrouped);
        chkLastNotificationGrouped.setChecked(rule.isDisplayLastNotificationGroupedMode_v2());
        CheckBox chkLastNotificationAlternative = (CheckBox) findViewById(R.id.checkboxLastNotificationAlternative);
        chkLastNotificationAlternative.setChecked(rule.isDisplayLastNotificationAlternativeMode_v2());

        DialogUtils.bindSwitchRow(findViewById(R.id.relativeDisplayNotificationContactName),
                findViewById(R.id.switchDisplayNotificationContactName),
                rule.isDisplayTextContactName_v2(), new AppSettingsCheckListener(this, 10), null);
        // Name-only visibility is applied before its checkbox is loaded, because it depends only
        // on the contact-name switch.
        updateContactNameOnlyVisibility();
        CompoundButton checkBoxDisplayNotificationContactNameOnly = findViewById(R.id.checkBoxDisplayNotificationContactNameOnly);
        if (checkBoxDisplayNotificationContactNameOnly != null) {
            checkBoxDisplayNotificationContactNameOnly.setChecked(rule.isDisplayTextContactNameOnly_v2());
            checkBoxDisplayNotificationContactNameOnly.setOnCheckedChangeListener(new AppSettingsCheckListener(this, 11));
        }
        // Run after both the contact-name switch and the name-only checkbox hold their stored
        // values, since the entire-text row depends on both.
        updateEntireTextVisibility();
        DialogUtils.bindSwitchRow(findViewById(R.id.relativeDisplayShowAppName),
                findViewById(R.id.switchDisplayShowAppName),
                rule.isDisplayTextShowAppName_v2());
        DialogUtils.bindSwitchRow(findViewById(R.id.relativeDisplayNotificationSmartText),
                findViewById(R.id.switchDisplayNotificationSmartText),
                rule.isDisplayTextSmartWords_v2());

        DialogUtils.bindSwitchRow(findViewById(R.id.relativeDisplayNotificationHideTitle),
                findViewById(R.id.switchDisplayNotificationHideTitle),
                rule.isHideNotificationTitle_v2(),
                new AppSettingsCheckListener(this, 12),
                null);
        DialogUtils.bindSwitchRow(findViewById(R.id.relativeDisplayNotificationOnlyTitle),
                findViewById(R.id.switchDisplayNotificationOnlyTitle),
                rule.isOnlyNotificationTitle_v2(),
                new AppSettingsCheckListener(this, 13),
                null);
        // Applied once both title switches are loaded, because each one can hide the other's row.
        updateNotificationTitleVisibility();
        DialogUtils.bindSwitchRow(findViewById(R.id.relativeDisplayNotificationHideSummaryText),
                findViewById(R.id.switchDisplayNotificationHideSummaryText),
                rule.isHideNotificationSummaryText_v2());
        DialogUtils.bindSwitchRow(findViewById(R.id.relativeDisplayInvertNotificationTitleText),
                findViewById(R.id.switchDisplayNotificationInvertTitleText),
                rule.isDisplayInvertNotificationTitleText_v2());
        CheckBox checkBoxPreventWordTruncate = (CheckBox) findViewById(R.id.checkBoxPreventWordTruncate);
        checkBoxPreventWordTruncate.setChecked(rule.isPreventWordTruncated_v2());
        DialogUtils.bindSwitchRow(findViewById(R.id.relativeNotificationReverseStringsOrder),
                findViewById(R.id.switchNotificationReverseStringsOrder),
                rule.isReverseStringsOrder2_v2());

        // Five choices, in the order of their string names: 36, 56, 76 and 96, then full.
        String[] textLimitList = new String[]{
                getString(R.string.display_text_length_36),
                getString(R.string.display_text_length_56),
                getString(R.string.display_text_length_76),
                getString(R.string.display_text_length_96),
                getString(R.string.display_text_length_full)
        };
        textLengthLimit = rule.getDisplayNotificationLimitText_v2();
        CompoundButton switchDisplayNotificationLimitTextLength = findViewById(R.id.switchDisplayNotificationLimitTextLength);
        // For example, a stored limit of 0 leaves the switch off and hides the value text, while
        // any positive limit turns the switch on and shows the value text. The listener (code 14)
        // is attached after setChecked, so loading fires no callback.
        switchDisplayNotificationLimitTextLength.setChecked(textLengthLimit > 0);
        switchDisplayNotificationLimitTextLength.setOnCheckedChangeListener(new AppSettingsCheckListener(this, 14));
        findViewById(R.id.textViewNotificationNotificationLimitTextValue).setVisibility(textLengthLimit > 0 ? View.VISIBLE : View.GONE);
        // Instead of an AppSettingsIntListener, this row passes a SwitchCallbackHandler built with
        // code 1, this activity and the limit switch.
        DialogUtils.bindChoice(this, findViewById(R.id.relativeDisplayNotificationLimitTextLength),
                new AppSettingsValueListener(this, 7),
                textLimitList,
                0,
                findViewById(R.id.textViewNotificationNotificationLimitTextValue),
                new SwitchCallbackHandler(1, this, switchDisplayNotificationLimitTextLength));

        DialogUtils.bindSwitchRow(findViewById(R.id.relativeDisplayNotificationEntireText),
                findViewById(R.id.switchDisplayNotificationEntireText),
                rule.isDisplayEntireText_v2(),
                new AppSettingsCheckListener(this, 15),
                null);
        updateEntireTextModeVisibility();
        findViewById(R.id.textViewDisplayNotificationFullTextHint3).setVisibility(View.GONE);
        Spinner spinnerDisplayNotificationEntireTextMode = (Spinner) findViewById(R.id.spinnerDisplayNotificationEntireTextMode);
        // The listener is attached before the adapter is set. The adapter and the lookup loop each
        // build their own list from EntireTextModeItem.getAll, so positions line up only if getAll
        // returns the same order every time.
        spinnerDisplayNotificationEntireTextMode.setOnItemSelectedListener(new AppSettingsItemSelectedListener(this, 1));
        spinnerDisplayNotificationEntireTextMode.setAdapter(new ArrayAdapter<>(this,
                R.layout.simple_list_item_1, EntireTextModeItem.getAll()));
        final int currentEntireTextMode = rule.getDisplayEntireTextMode_v2();
        ArrayList<EntireTextModeItem> entireTextModeItems = EntireTextModeItem.getAll();
        int selectedMode = 0;
        // Finds the first position whose value equals the stored mode. For example, if the stored
        // value matches the item at index 2, the selection is 2. If no item matches, the selection
        // stays 0.
        for (int i = 0; i < entireTextModeItems.size(); i++) {
            if (entireTextModeItems.get(i).value == currentEntireTextMode) {
                selectedMode = i;
                break;
            }
        }
        // The bound check keeps the selection inside the adapter. The false argument selects
        // without animation.
        if (selectedMode < spinnerDisplayNotificationEntireTextMode.getAdapter().getCount())
            spinnerDisplayNotificationEntireTextMode.setSelection(selectedMode, false);

        EditText editTextDisplayNumber = (EditText) findViewById(R.id.editTextDisplayNumber);
        if (editTextDisplayNumber != null) {
            editTextDisplayNumber.setText(String.valueOf(rule.getDisplayNumber_v2()));
        }

        EditText editTextDisplayText = (EditText) findViewById(R.id.editTextDisplayText);
        if (editTextDisplayText != null) {
            editTextDisplayText.setText(String.valueOf(rule.getDisplayText_v2()));
            // The limit is 1000 characters when band info is set. Otherwise it is 120 when long
            // display text is supported and 18 when it is not. The filters are set after the
            // stored text, so a longer stored text is not shortened until the user edits it.
            if (up.isBandInfoSet())
                editTextDisplayText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1000)});
            else {
                String lengthText = Constants.DEFAULT_TEXT;
                if (up.isLongDisplayTextSupported())
                    editTextDisplayText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(120)});
                else
                    editTextDisplayText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(18)});
            }
        }

        EditText editTextDisplayTextDuration = (EditText) findViewById(R.id.editTextDisplayTextDuration);
        if (editTextDisplayTextDuration != null) {
            editTextDisplayTextDuration.setText(String.valueOf(rule.getDisplayTextIconDuration_v2()));
        }

        Spinner spinnerDisplayTextIconType = (Spinner) findViewById(R.id.spinnerDisplayTextIconType);
        // The stored icon type is used directly as a spinner position, without animation. The
        // listener (code 2) is attached only afterwards.
        spinnerDisplayTextIconType.setSelection(rule.getDisplayTextIconType_v2(), false);
        UiUtils.setSpinnerListenerPosted(spinnerDisplayTextIconType, new AppSettingsItemSelectedListener(this, 2));
        updateTextDurationVisibility();


        DialogUtils.bindSwitchRow(findViewById(R.id.relativeDisplayCallNumber),
                findViewById(R.id.switchDisplayCallNumber),
                rule.isDisplayCallNumberEnabled_v2());
        // As with the display-number switch, this switch is set again directly and gets its
        // listener (code 16) only afterwards. The number and call visibility is then recomputed
        // with the call state loaded.
        CompoundButton switchDisplayCallNumber = (CompoundButton) findViewById(R.id.switchDisplayCallNumber);
        if (switchDisplayCallNumber != null) {
            switchDisplayCallNumber.setChecked(rule.isDisplayCallNumberEnabled_v2());
            switchDisplayCallNumber.setOnCheckedChangeListener(new AppSettingsCheckListener(this, 16));
            updateNumberAndCallVisibility();
        }

        DialogUtils.bindSwitchRow(findViewById(R.id.relativeDisplayCallName),
                findViewById(R.id.switchDisplayCallText),
                rule.isDisplayCallTextEnabled_v2(),
                new AppSettingsCheckListener(this, 17),
                null);
        updateCallTextVisibility();

        EditText editTextDisplayTextIgnoreWords = (EditText) findViewById(R.id.editTextDisplayTextIgnoreWords);
        if (editTextDisplayTextIgnoreWords != null) {
            // The ignore-words text is read with getDisplayTextIgnoreWords_v2(true). saveSettings
            // writes back the raw text of the field.
            editTextDisplayTextIgnoreWords.setText(rule.getDisplayTextIgnoreWords_v2(true));
        }
        CompoundButton checkBoxDisplayTextIgnoreWordsLine = (CompoundButton) findViewById(R.id.checkBoxDisplayTextIgnoreWordsLine);
        if (checkBoxDisplayTextIgnoreWordsLine != null) {
            checkBoxDisplayTextIgnoreWordsLine.setChecked(rule.isDisplayTextIgnoreWordsLine_v2());
        }
        View textViewTransliterationTextHint = findViewById(R.id.textViewTransliterationTextHint);
        textViewTransliterationTextHint.setOnClickListener(new SettingsClickListener(this, 3));

        // The tutorial button (code 4) and the notice button (code 5) are assumed to exist. The
        // firmware warning is computed once here and depends on the call text and display text
        // switches loaded above.
        findViewById(R.id.buttonFirmwareUpdateTutorial).setOnClickListener(new SettingsClickListener(this, 4));
        updateFirmwareWarningVisibility();

        findViewById(R.id.buttonFirmwareNotice).setOnClickListener(new SettingsClickListener(this, 5));
        DialogUtils.bindSwitchRow(findViewById(R.id.relativeNotificationCompactText),
                findViewById(R.id.switchNotificationCompactText),
                rule.isDisplayTextCompact_v2());
        DialogUtils.bindSwitchRow(findViewById(R.id.relativeNotificationUppercaseText),
                findViewById(R.id.switchNotificationUppercaseText),
                rule.isDisplayUppercaseText());

        String displayText = Constants.DEFAULT_TEXT;

        // The device check decides which rows stay. Other devices lose the compact-text row. Zd/Ld
        // devices lose the entire-text, only-title, icon-type and hide-title rows and the firmware
        // notice, and get the v3 text hint.
        if (!up.isZdOrLdDevice()) {
            DialogUtils.setViewVisibility(View.GONE, findViewById(R.id.relativeNotificationCompactText));
            DialogUtils.setViewVisibility(View.GONE, findViewById(R.id.relativeDisplayNotificationLimitTextLength));
        } else {
            DialogUtils.setViewVisibility(View.GONE, findViewById(R.id.relativeDisplayNotificationEntireText));
            DialogUtils.setViewVisibility(View.GONE, findViewById(R.id.relativeDisplayNotificationOnlyTitle));
            DialogUtils.setViewVisibility(View.GONE, findViewById(R.id.relativeDisplayTextIconType));
            findViewById(R.id.buttonFirmwareNotice).setVisibility(View.GONE);
            TextView textViewDisplayNotificationTextHint = (TextView) findViewById(R.id.textViewDisplayNotificationTextHint);
            textViewDisplayNotificationTextHint.setText(getString(R.string.app_settings_display_notification_text_hintv3));
            findViewById(R.id.relativeDisplayNotificationHideTitle).setVisibility(View.GONE);
        }

        // The limit-length row is hidden here on Zd/Ld devices and above on all other devices, so
        // after onCreate it is hidden on every device.
        if (up.isZdOrLdDevice()) {
            DialogUtils.setViewVisibility(View.GONE, findViewById(R.id.relativeDisplayNotificationLimitTextLength));
        }

        boolean supportsKeepOnFeature = false;
        if (up.isKeepOnCapableModel()) {
            supportsKeepOnFeature = QueryFactory.compareVersion(up, "1.6.0.0") >= 0;
        } else if (up.isSupportsBand3Feature()) {
            supportsKeepOnFeature = QueryFactory.compareVersion(up, "2.2.0.0") >= 0;
        }
        if (supportsKeepOnFeature) {
            DialogUtils.setViewVisibility(View.VISIBLE, findViewById(R.id.relativeDisplayKeepOn));
        } else {
            DialogUtils.setViewVisibility(View.GONE, findViewById(R.id.relativeDisplayKeepOn));
        }
        // The switch is bound after the visibility choice, so a hidden row still holds the stored
        // value and saveSettings writes it back unchanged.
        DialogUtils.bindSwitchRow(
                findViewById(R.id.relativeDisplayKeepOn),
                findViewById(R.id.switchDisplayKeepDisplayOn),
                rule.isKeepBandScreenOn());

        // Text rules lose the filters box. The text-effect row stays only for compatible sources,
        // model five or group B. The contact-name row hides whenever band info is set.
        if (rule instanceof TextNotificationRule) {
            DialogUtils.setVisibility(View.GONE, findViewById(R.id.containerBoxFilters));
        }

        if (!up.isCompatibleBandSource() && !up.isBandModelFive() && !up.isBandSourceGroupB())
            DialogUtils.setViewVisibility(View.GONE, findViewById(R.id.relativeDisplayTextEffect));

        if (up.isBandInfoSet()) {
            DialogUtils.setViewVisibility(View.GONE, findViewById(R.id.relativeDisplayNotificationContactName));
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Text rules get items 201 and 202. Other rules get 101 to 103, plus 100 for social apps,
        // unless the package is AppConstants.EXCLUDED_PACKAGE_NAME or the rule is a
        // CustomAppNotification. With a null rule only the items added by the superclass remain.
        // Returning true shows the menu in every case.
        super.onCreateOptionsMenu(menu);
        if (rule != null) {
            if (rule instanceof TextNotificationRule) {
                menu.add(0, 201, 0, getString(R.string.main_add_custom_contact));
                menu.add(0, 202, 0, getString(R.string.app_disable_custom_contact));
            } else if (!AppConstants.EXCLUDED_PACKAGE_NAME.equals(rule.getPackageName()) && !(rule instanceof CustomAppNotification)) {
                if (NotificationRule.isSocialApp(rule.getPackageName())) {
                    menu.add(0, 100, 0, getString(R.string.app_tips_mute_groups));
                }
                menu.add(0, 101, 0, getString(R.string.main_add_custom_contact));
                menu.add(0, 102, 0, getString(R.string.app_add_custom_weekend));
                menu.add(0, 103, 0, getString(R.string.app_system_info));
            }
        }
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case 100:
                showMuteGroupsTips();
                return true;
            case 101:
                addCustomContact();
                return true;
            case 102:
                // Item 102 is handled by passing null as the view to the inherited
                // weekendListener.
                weekendListener.onClick(null);
                return true;
            case 103:
                // The package name is shown first. Then the system app-details screen is opened
                // for a package URI. Any failure to start it is only printed, so the toast still
                // appears.
                Toast.makeText(this, rule.getPackageName(), Toast.LENGTH_LONG).show();
                try {
                    Intent i = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    i.addCategory(Intent.CATEGORY_DEFAULT);
                    i.setData(Uri.parse("package:" + rule.getPackageName()));
                    startActivity(i);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            case 201:
                // Items 201 and 202 set result codes 10085 and 10060, each with an internal intent
                // made from the same number as text, and then close the screen. Unknown ids go to
                // the superclass.
                setResult(10085, CommonHelper.createInternalIntent("10085"));
                finish();
                return true;
            case 202:
                setResult(10060, CommonHelper.createInternalIntent("10060"));
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void saveSettings(NotificationRule rule) {
        final UserPreferences up = UserPreferences.getInstance(getApplicationContext());
        boolean iconCustomEnabled = false;
        try {
            iconCustomEnabled = ((CompoundButton) findViewById(R.id.switchIconCustom)).isChecked();
        } catch (Exception ignored) {
        }
        boolean addCustomVibration = ((CompoundButton) findViewById(R.id.switchAddCustomVibration)).isChecked();
        boolean addCustomVibrationBefore = ((CompoundButton) findViewById(R.id.switchAddCustomVibrationBefore)).isChecked();
        boolean beepBefore = ((CompoundButton) findViewById(R.id.switchBeepBefore)).isChecked();
        // A value of 1 is kept when the text does not parse. For example, an empty field or "12a"
        // saves 1, while "3" saves 3. The same rule applies to the duration below.
        int valueDisplayNumber = 1;
        try {
            valueDisplayNumber = Integer.parseInt(((EditText) findViewById(R.id.editTextDisplayNumber)).getText().toString());
        } catch (Exception ignored) {
        }
        int valueDisplayTextDuration = 1;
        try {
            valueDisplayTextDuration = Integer.parseInt(((EditText) findViewById(R.id.editTextDisplayTextDuration)).getText().toString());
        } catch (Exception ignored) {
        }
        CompoundButton switchDisplayLastNotification = findViewById(R.id.switchDisplayLastNotification);
        CompoundButton switchDisplayBulkNotification = findViewById(R.id.switchDisplayBulkNotification);
        CompoundButton switchDisplayContentPrivacy = findViewById(R.id.switchDisplayContentPrivacy);
        CompoundButton checkboxLastNotificationGrouped = (CheckBox) findViewById(R.id.checkboxLastNotificationGrouped);
        CompoundButton checkboxLastNotificationAlternative = (CheckBox) findViewById(R.id.checkboxLastNotificationAlternative);
        CompoundButton switchDisplayCallNumber = findViewById(R.id.switchDisplayCallNumber);
        CompoundButton switchDisplayCallText = findViewById(R.id.switchDisplayCallText);
        CompoundButton switchDisplayNumber = findViewById(R.id.switchDisplayNumber);
        CompoundButton switchDisplayText = findViewById(R.id.switchDisplayText);
        CompoundButton switchDisplayNotificationCounter = findViewById(R.id.switchDisplayNotificationCounter);
        CompoundButton switchDisplayNotificationText = findViewById(R.id.switchDisplayNotificationText);
        String valueDisplayText = ((EditText) findViewById(R.id.editTextDisplayText)).getText().toString();
        Spinner spinnerDisplayTextIconType = findViewById(R.id.spinnerDisplayTextIconType);
        EditText editTextDisplayTextIgnoreWords = findViewById(R.id.editTextDisplayTextIgnoreWords);
        CompoundButton checkBoxDisplayTextIgnoreWordsLine = findViewById(R.id.checkBoxDisplayTextIgnoreWordsLine);
        CompoundButton switchDisplayNotificationContactName = findViewById(R.id.switchDisplayNotificationContactName);
        CompoundButton checkBoxDisplayNotificationContactNameOnly = findViewById(R.id.checkBoxDisplayNotificationContactNameOnly);
        CompoundButton switchDisplayKeepDisplayOn = findViewById(R.id.switchDisplayKeepDisplayOn);
        CompoundButton switchDisplayShowAppName = findViewById(R.id.switchDisplayShowAppName);
        CompoundButton switchDisplayNotificationSmartText = findViewById(R.id.switchDisplayNotificationSmartText);

        CompoundButton switchDisplayNotificationHideTitle = findViewById(R.id.switchDisplayNotificationHideTitle);
        CompoundButton switchDisplayNotificationOnlyTitle = findViewById(R.id.switchDisplayNotificationOnlyTitle);
        CompoundButton switchDisplayNotificationHideSummaryText = findViewById(R.id.switchDisplayNotificationHideSummaryText);
        CompoundButton switchDisplayNotificationInvertTitleText = findViewById(R.id.switchDisplayNotificationInvertTitleText);
        CompoundButton switchDisplayNotificationEntireText = findViewById(R.id.switchDisplayNotificationEntireText);
        Spinner spinnerDisplayNotificationEntireTextMode = findViewById(R.id.spinnerDisplayNotificationEntireTextMode);
        CheckBox checkBoxPreventWordTruncate = findViewById(R.id.checkBoxPreventWordTruncate);
        CompoundButton switchNotificationReverseStringsOrder = findViewById(R.id.switchNotificationReverseStringsOrder);
        EntireTextModeItem itemDisplayNotificationEntireTextMode = (EntireTextModeItem) spinnerDisplayNotificationEntireTextMode.getSelectedItem();
        CompoundButton switchNotificationCompactText = findViewById(R.id.switchNotificationCompactText);
        CompoundButton switchNotificationUppercaseText = findViewById(R.id.switchNotificationUppercaseText);
        CompoundButton checkBoxRemindOnlyVibrate = findViewById(R.id.checkBoxRemindOnlyVibrate);
        CompoundButton switchDisplayPicture = findViewById(R.id.switchDisplayPicture);
        CompoundButton switchVibrationDefault = findViewById(R.id.switchVibrationDefault);

        // The icon goes to the secondary slot on Zd/Ld devices and to the primary slot on all
        // others, matching the slot onCreate read it from.
        rule.setConfigVersion(1);
        if (up.isZdOrLdDevice())
            rule.setIconAltSecondary(getSelectedIcon());
        else
            rule.setIconAltPrimary(getSelectedIcon());
        // Values edited through dialogs come from fields, not views. The vibration-before length
        // and delay setters are also given up.hasCustomValues().
        rule.setIconRepeat(iconRepeat);
        rule.setRemindMode_v2(remindMode);
        rule.setRemindFixed_v2(remindInterval);
        rule.setAddCustomVibration_v2(addCustomVibration);
        rule.setAddCustomVibration_v2_before(addCustomVibrationBefore);

        rule.setVibrateNumberBefore(vibrationCountBefore);
        rule.setVibrateLengthBefore(vibrationLengthBefore, up.hasCustomValues());
        rule.setVibrateDelayBefore(vibrationDelayBefore, up.hasCustomValues());
        rule.setVibratePatternModeBefore(getVibratePatternModeValue());

        rule.setBeepBefore(beepBefore);
        rule.setDisplayNumber_v2(valueDisplayNumber);

        rule.setDisplayText_v2(valueDisplayText);
        rule.setDisplayLastNotificationBulkMode_v2(switchDisplayBulkNotification.isChecked());
        rule.setDisplayNotificationPrivacy_v2(switchDisplayContentPrivacy.isChecked());
        rule.setDisplayLastNotificationBulkModeDelay_v2(bulkNotificationDelay);
        rule.setDisplayLastNotificationMode_v2(switchDisplayLastNotification.isChecked());
        rule.setDisplayLastNotificationGroupedMode_v2(checkboxLastNotificationGrouped.isChecked());
        rule.setDisplayLastNotificationAlternativeMode_v2(checkboxLastNotificationAlternative.isChecked());
        rule.setDisplayTextIconDuration_v2(valueDisplayTextDuration);
        // The call switches are written only when the rule being saved is a text rule, so other
        // rules keep their stored call settings.
        if (rule instanceof TextNotificationRule) {
            rule.setDisplayCallNumberEnabled_v2(switchDisplayCallNumber.isChecked());
            rule.setDisplayCallTextEnabled_v2(switchDisplayCallText.isChecked());
        }
        rule.setDisplayNumberEnabled_v2(switchDisplayNumber.isChecked());
        rule.setDisplayTextEnabled_v2(switchDisplayText.isChecked());
        rule.setDisplayNotificationCounter_v2(switchDisplayNotificationCounter.isChecked());
        rule.setDisplayNotificationText_v2(switchDisplayNotificationText.isChecked());
        rule.getBandVibration().setEnabled(switchVibrationDefault.isChecked());

        rule.setDisplayTextIconType_v2(spinnerDisplayTextIconType.getSelectedItemPosition());
        rule.setDisplayTextIgnoreWords_v2(editTextDisplayTextIgnoreWords.getText().toString());
        rule.setDisplayTextIgnoreWordsLine_v2(checkBoxDisplayTextIgnoreWordsLine.isChecked());
        try {
            rule.setVibratePatternCustomBefore(((EditText) findViewById(R.id.editTextCustomPatternBefore)).getText().toString());
        } catch (Exception ignored) {
        }
        rule.setKeepBandScreenOn(switchDisplayKeepDisplayOn.isChecked());
        rule.setDisplayTextShowAppName_v2(switchDisplayShowAppName.isChecked());
        rule.setDisplayTextSmartWords_v2(switchDisplayNotificationSmartText.isChecked());
        rule.setDisplayTextContactName_v2(switchDisplayNotificationContactName.isChecked());
        // Name-only is saved as true only when the contact-name switch is also on. For example, a
        // checked name-only box with contact names off saves false.
        rule.setDisplayTextContactNameOnly_v2(switchDisplayNotificationContactName.isChecked() && checkBoxDisplayNotificationContactNameOnly.isChecked());
        rule.setHideNotificationTitle_v2(switchDisplayNotificationHideTitle.isChecked());
        rule.setOnlyNotificationTitle_v2(switchDisplayNotificationOnlyTitle.isChecked());
        rule.setHideNotificationSummaryText_v2(switchDisplayNotificationHideSummaryText.isChecked());
        rule.setDisplayInvertNotificationTitleText_v2(switchDisplayNotificationInvertTitleText.isChecked());
        rule.setDisplayEntireText_v2(switchDisplayNotificationEntireText.isChecked());
        // With no mode selected, the rule keeps its previous entire-text mode.
        if (itemDisplayNotificationEntireTextMode != null)
            rule.setDisplayEntireTextMode_v2(itemDisplayNotificationEntireTextMode.value);
        rule.setPreventWordTruncated_v2(checkBoxPreventWordTruncate.isChecked());
        rule.setReverseStringsOrder2_v2(switchNotificationReverseStringsOrder.isChecked());
        rule.setDisplayTextCompact_v2(switchNotificationCompactText.isChecked());
        rule.setDisplayUppercaseText(switchNotificationUppercaseText.isChecked());
        // The limit comes from the field. The limit switch itself is not read here.
        rule.setDisplayNotificationLimitText_v2(textLengthLimit);
        rule.setIconCustomEnabled(iconCustomEnabled);
        rule.setIconCustom(iconCustom);
        rule.setRemindOnlyVibrate_v2(checkBoxRemindOnlyVibrate.isChecked());
        rule.setTextEffect(textEffect);
        rule.setNotifPicture(switchDisplayPicture.isChecked());
        // These two adjustments run after every setter. Bulk mode turns last-notification mode off
        // even if its switch was checked, and keep-screen-on forces iconRepeat to 1. For example,
        // saving with iconRepeat 3 and keep-on checked stores 1.
        if (rule.isDisplayLastNotificationBulkMode_v2()) {
            rule.setDisplayLastNotificationMode_v2(false);
        }
        if (rule.isKeepBandScreenOn()) {
            rule.setIconRepeat(1);
        }
    }

    /**
     * When the counter is on, the number field and its second hint are hidden. Otherwise, if the
     * number switch is on, the field shows and the hint shows only on Band 2. When both switches
     * are off, the views keep their current visibility.
     */
    public final void updateNumberFieldsVisibility() {
        CompoundButton switchNotificationCounter = findViewById(R.id.switchDisplayNotificationCounter);
        CompoundButton switchDisplayNumber = findViewById(R.id.switchDisplayNumber);
        if (switchNotificationCounter.isChecked()) {
            findViewById(R.id.editTextDisplayNumber).setVisibility(View.GONE);
            findViewById(R.id.textViewDisplayNumberHint2).setVisibility(View.GONE);
        } else if (switchDisplayNumber.isChecked()) {
            findViewById(R.id.editTextDisplayNumber).setVisibility(View.VISIBLE);
            if (UserPreferences.getInstance(getApplicationContext()).isBand2())
                findViewById(R.id.textViewDisplayNumberHint2).setVisibility(View.VISIBLE);
            else
                findViewById(R.id.textViewDisplayNumberHint2).setVisibility(View.GONE);
        }
    }

    /**
     * Builds a throwaway rule for a test notification from the current screen. Unlike
     * saveSettings, it trims the text and puts in a sample when the text is empty. It turns the
     * counter off and sets a test title and text.
     */
    @Override
    public final void prepareTestNotification(final NotificationRule rule) {
        final UserPreferences up = UserPreferences.getInstance(getApplicationContext());
        boolean iconCustomEnabled = false;
        try {
            iconCustomEnabled = ((CompoundButton) findViewById(R.id.switchIconCustom)).isChecked();
        } catch (Exception ignored) {
        }
        boolean addCustomVibration = ((CompoundButton) findViewById(R.id.switchAddCustomVibration)).isChecked();
        boolean addCustomVibrationBefore = ((CompoundButton) findViewById(R.id.switchAddCustomVibrationBefore)).isChecked();
        boolean beepBefore = ((CompoundButton) findViewById(R.id.switchBeepBefore)).isChecked();
        CompoundButton switchNotificationUppercaseText = findViewById(R.id.switchNotificationUppercaseText);
        int valueDisplayNumber = 1;
        try {
            valueDisplayNumber = Integer.parseInt(((EditText) findViewById(R.id.editTextDisplayNumber)).getText().toString());
        } catch (Exception ignored) {
        }
        int valueDisplayTextDuration = 1;
        try {
            valueDisplayTextDuration = Integer.parseInt(((EditText) findViewById(R.id.editTextDisplayTextDuration)).getText().toString());
        } catch (Exception ignored) {
        }
        CompoundButton switchDisplayCallNumber = findViewById(R.id.switchDisplayCallNumber);
        CompoundButton switchDisplayCallText = findViewById(R.id.switchDisplayCallText);
        CompoundButton switchDisplayNumber = findViewById(R.id.switchDisplayNumber);
        CompoundButton switchDisplayText = findViewById(R.id.switchDisplayText);
        CompoundButton switchDisplayNotificationCounter = findViewById(R.id.switchDisplayNotificationCounter);
        CompoundButton switchDisplayKeepDisplayOn = findViewById(R.id.switchDisplayKeepDisplayOn);
        CompoundButton switchDisplayShowAppName = findViewById(R.id.switchDisplayShowAppName);
        CompoundButton switchDisplayNotificationText = findViewById(R.id.switchDisplayNotificationText);
        CheckBox checkBoxPreventWordTruncate = findViewById(R.id.checkBoxPreventWordTruncate);
        // The text is trimmed, and an empty result becomes "abc", so the test always has some text
        // to show.
        String valueDisplayText = ((EditText) findViewById(R.id.editTextDisplayText)).getText().toString().trim();
        if (valueDisplayText.isEmpty())
            valueDisplayText = "abc";
        Spinner spinnerDisplayTextIconType = findViewById(R.id.spinnerDisplayTextIconType);

        rule.setConfigVersion(1);
        if (up.isZdOrLdDevice())
            rule.setIconAltSecondary(getSelectedIcon());
        else
            rule.setIconAltPrimary(getSelectedIcon());
        rule.setRemindMode_v2(remindMode);
        rule.setRemindFixed_v2(remindInterval);
        rule.setAddCustomVibration_v2(addCustomVibration);
        rule.setIconRepeat(iconRepeat);
        rule.setAddCustomVibration_v2_before(addCustomVibrationBefore);
        rule.setVibrateNumberBefore(vibrationCountBefore);
        rule.setVibrateLengthBefore(vibrationLengthBefore, up.hasCustomValues());
        rule.setVibrateDelayBefore(vibrationDelayBefore, up.hasCustomValues());
        rule.setVibratePatternModeBefore(getVibratePatternModeValue());
        rule.setBeepBefore(beepBefore);
        rule.setDisplayNumber_v2(valueDisplayNumber);

        rule.setDisplayTextIconDuration_v2(valueDisplayTextDuration);
        rule.setDisplayTextShowAppName_v2(switchDisplayShowAppName.isChecked());

        // The type check and the contact name come from the edited rule in the field, not from the
        // test rule that is passed in. For a text rule with a non-empty contact name, that name
        // replaces the typed text.
        if (this.rule instanceof TextNotificationRule) {
            rule.setDisplayCallNumberEnabled_v2(switchDisplayCallNumber.isChecked());
            rule.setDisplayCallTextEnabled_v2(switchDisplayCallText.isChecked());
            if (this.rule.getContactName() != null && !this.rule.getContactName().isEmpty()) {
                valueDisplayText = this.rule.getContactName();
            }
        }
        rule.setDisplayNotificationText_v2(switchDisplayNotificationText.isChecked());
        rule.setDisplayText_v2(valueDisplayText);
        rule.setDisplayNumberEnabled_v2(switchDisplayNumber.isChecked());
        rule.setDisplayTextEnabled_v2(switchDisplayText.isChecked());
        // The counter is always off for the test, whatever its switch shows.
        rule.setDisplayNotificationCounter_v2(false);
        rule.setPreventWordTruncated_v2(checkBoxPreventWordTruncate.isChecked());
        rule.setDisplayUppercaseText(switchNotificationUppercaseText.isChecked());

        rule.setDisplayTextIconType_v2(spinnerDisplayTextIconType.getSelectedItemPosition());
        try {
            rule.setVibratePatternCustomBefore(((EditText) findViewById(R.id.editTextCustomPatternBefore)).getText().toString());
        } catch (Exception ignored) {
        }
        rule.setIconCustomEnabled(iconCustomEnabled);
        rule.setIconCustom(iconCustom);
        rule.setTextEffect(textEffect);

        rule.setNotificationTitle(getString(R.string.test_notify_button));
        rule.setNotificationText(getString(R.string.test_notify_button));

        // With band info set, a longer sample text replaces the test text, and the test rule gets
        // a clone of the edited rule's band vibration instead of its own.
        if (up.isBandInfoSet()) {
            rule.setNotificationText("Lorem Ipsum is simply dummy text of the printing and typesetting industry");
            rule.setBandVibration(this.rule.getBandVibration().clone());
        }
    }

    public final void updateTextOptionsVisibility() {
        // When the notification-text switch is on, the text options and the custom-icon row show
        // and the display-text row hides. The picture row also needs Android N or later and
        // FirmwareLimitUtils.isAnyModeEnabled. When the switch is off or missing, the reverse
        // applies and the picture row hides.
        final UserPreferences up = UserPreferences.getInstance(getApplicationContext());
        CompoundButton switchNotificationText = findViewById(R.id.switchDisplayNotificationText);
        if (switchNotificationText != null && switchNotificationText.isChecked()) {
            DialogUtils.setViewVisibility(View.VISIBLE, findViewById(R.id.containerNotificationTextOptions));
            DialogUtils.setViewVisibility(View.GONE, findViewById(R.id.relativeDisplayText));
            DialogUtils.setViewVisibility(View.VISIBLE, findViewById(R.id.relativeIconCustom));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && FirmwareLimitUtils.isAnyModeEnabled(up))
                DialogUtils.setViewVisibility(View.VISIBLE, findViewById(R.id.relativeDisplayPicture));
            else
                DialogUtils.setViewVisibility(View.GONE, findViewById(R.id.relativeDisplayPicture));
        } else {
            DialogUtils.setViewVisibility(View.GONE, findViewById(R.id.containerNotificationTextOptions));
            DialogUtils.setViewVisibility(View.VISIBLE, findViewById(R.id.relativeDisplayText));
            DialogUtils.setViewVisibility(View.GONE, findViewById(R.id.relativeIconCustom));
            DialogUtils.setViewVisibility(View.GONE, findViewById(R.id.relativeDisplayPicture));
        }
        // The transliteration hint is hidden when transliteration is on. It is never shown again
        // here, so it reappears only when the screen is rebuilt.
        if (up != null && up.getTransliterationNotificationText()) {
            findViewById(R.id.textViewTransliterationTextHint).setVisibility(View.GONE);
        }
    }

    public final void updateNumberAndCallVisibility() {
        UserPreferences up = UserPreferences.getInstance(getApplicationContext());
        CompoundButton switchNumber = findViewById(R.id.switchDisplayNumber);
        CompoundButton switchCall = findViewById(R.id.switchDisplayCallNumber);
        // When the number switch is on, the number field and the counter row show and the
        // call-number row hides. When it is off, they hide, and the call-number row shows only on
        // Band 2.
        if (switchNumber.isChecked()) {
            findViewById(R.id.editTextDisplayNumber).setVisibility(View.VISIBLE);
            if (up.isBand2())
                findViewById(R.id.textViewDisplayNumberHint2).setVisibility(View.VISIBLE);
            else
                findViewById(R.id.textViewDisplayNumberHint2).setVisibility(View.GONE);
            DialogUtils.setViewVisibility(View.VISIBLE, findViewById(R.id.relativeDisplayNotificationCounter));
            DialogUtils.setViewVisibility(View.GONE, findViewById(R.id.relativeDisplayCallNumber));
        } else {
            findViewById(R.id.editTextDisplayNumber).setVisibility(View.GONE);
            findViewById(R.id.textViewDisplayNumberHint2).setVisibility(View.GONE);
            DialogUtils.setViewVisibility(View.GONE, findViewById(R.id.relativeDisplayNotificationCounter));
            if (up.isBand2()) {
                DialogUtils.setViewVisibility(View.VISIBLE, findViewById(R.id.relativeDisplayCallNumber));
            } else {
                DialogUtils.setViewVisibility(View.GONE, findViewById(R.id.relativeDisplayCallNumber));
            }
        }
        // The custom-number container hides while the call-number switch is on, and shows when the
        // switch is off or missing.
        if (switchCall != null && switchCall.isChecked()) {
            findViewById(R.id.containerCustomNumber).setVisibility(View.GONE);
        } else {
            findViewById(R.id.containerCustomNumber).setVisibility(View.VISIBLE);
        }

        // For text rules, the counter row and three other rows are hidden after the branches
        // above, overriding any earlier choice.
        if (rule instanceof TextNotificationRule) {
            DialogUtils.setViewVisibility(View.GONE, findViewById(R.id.relativeDisplayNotificationCounter));
            DialogUtils.setViewVisibility(View.GONE, findViewById(R.id.relativeNotificationSmartChangeText));
            DialogUtils.setViewVisibility(View.GONE, findViewById(R.id.relativeClearable));
            DialogUtils.setViewVisibility(View.GONE, findViewById(R.id.relativeIgnoreSameNotification));
        }

        // Run last because the counter can hide the number field again. For example, with number
        // on and counter on, the field shown above is hidden here.
        updateNumberFieldsVisibility();
    }

    public final void updateTextDurationVisibility() {
        Spinner spinner = findViewById(R.id.spinnerDisplayTextIconType);
        // Position 1 of the icon-type spinner hides the duration label and field. Every other
        // position shows them.
        int option = spinner.getSelectedItemPosition();
        if (option == 1) {
            findViewById(R.id.textViewDisplayTextIconDuration).setVisibility(View.GONE);
            findViewById(R.id.editTextDisplayTextDuration).setVisibility(View.GONE);
        } else {
            findViewById(R.id.textViewDisplayTextIconDuration).setVisibility(View.VISIBLE);
            findViewById(R.id.editTextDisplayTextDuration).setVisibility(View.VISIBLE);
        }
    }

    public final void updateCallTextVisibility() {
        CompoundButton switchDisplayText = findViewById(R.id.switchDisplayText);
        CompoundButton switchDisplayCallText = findViewById(R.id.switchDisplayCallText);
        // When display text is on, the call-name row hides and the text field shows. When it is
        // off, the field hides and the call-name row shows only for text rules.
        if (switchDisplayText.isChecked()) {
            DialogUtils.setViewVisibility(View.GONE, findViewById(R.id.relativeDisplayCallName));
            findViewById(R.id.editTextDisplayText).setVisibility(View.VISIBLE);
        } else {
            if (rule instanceof TextNotificationRule)
                DialogUtils.setViewVisibility(View.VISIBLE, findViewById(R.id.relativeDisplayCallName));
            findViewById(R.id.editTextDisplayText).setVisibility(View.GONE);
        }
        if (switchDisplayCallText != null && switchDisplayCallText.isChecked()) {
            findViewById(R.id.containerCustomText).setVisibility(View.GONE);
        } else {
            findViewById(R.id.containerCustomText).setVisibility(View.VISIBLE);
        }
        // Text rules always lose the notification-text row. The text option update then runs last
        // and may show or hide other rows based on that row's switch.
        if (rule instanceof TextNotificationRule)
            findViewById(R.id.relativeDisplayNotificationText).setVisibility(View.GONE);
        updateTextOptionsVisibility();
    }

    public final void updateFirmwareWarningVisibility() {
        // The warning is hidden first and shown only when all three hold: the device is not Zd/Ld,
        // MiFitConnectionHelper.needsFirmwareUpdate is true, and the call-text or display-text
        // switch is on.
        findViewById(R.id.containerFirmwareWarning).setVisibility(View.GONE);
        CompoundButton switchDisplayCallText = findViewById(R.id.switchDisplayCallText);
        CompoundButton switchDisplayText = findViewById(R.id.switchDisplayText);
        final UserPreferences up = UserPreferences.getInstance(getApplicationContext());
        String defaultText = Constants.DEFAULT_TEXT;
        if (!up.isZdOrLdDevice() && MiFitConnectionHelper.needsFirmwareUpdate(this) && ((switchDisplayCallText != null && switchDisplayCallText.isChecked()) || (switchDisplayText != null && switchDisplayText.isChecked())))
            findViewById(R.id.containerFirmwareWarning).setVisibility(View.VISIBLE);
    }

    public final void updateIconRepeatVisibility() {
        UserPreferences up = UserPreferences.getInstance(getApplicationContext());
        // The value 999 from the icon spinner hides the repeat row. On Zd/Ld devices it also hides
        // the notification-text and call-name rows. Any other value shows the repeat row again,
        // and on Zd/Ld devices shows the notification-text row for non-text rules.
        if (getSelectedIcon() == 999) {
            DialogUtils.setViewVisibility(View.GONE, findViewById(R.id.relativeIconRepeat));
            if (up.isZdOrLdDevice()) {
                findViewById(R.id.relativeDisplayNotificationText).setVisibility(View.GONE);
                DialogUtils.setViewVisibility(View.GONE, findViewById(R.id.relativeDisplayCallName));
            }
            if (up.isBandInfoSet()) {
                DialogUtils.setViewVisibility(View.GONE, findViewById(R.id.relativeVibrationDefault));
            }
        } else {
            DialogUtils.setViewVisibility(View.VISIBLE, findViewById(R.id.relativeIconRepeat));

            if (up.isZdOrLdDevice() && !(rule instanceof TextNotificationRule))
                findViewById(R.id.relativeDisplayNotificationText).setVisibility(View.VISIBLE);
            if (up.isBandInfoSet()) {
                DialogUtils.setViewVisibility(View.VISIBLE, findViewById(R.id.relativeVibrationDefault));
            }
        }
        // Without band info, the default-vibration row is hidden whatever icon is chosen. It
        // therefore shows only when band info is set and the icon value is not 999.
        if (up.isBandInfoSet()) {
            String defaultText = Constants.DEFAULT_TEXT;
        } else
            DialogUtils.setViewVisibility(View.GONE, findViewById(R.id.relativeVibrationDefault));
        String defaultText = Constants.DEFAULT_TEXT;
    }
}
