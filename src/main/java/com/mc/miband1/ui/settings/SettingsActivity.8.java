package com.mc.miband1.ui.settings;

import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;
import com.mc.miband1.R;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.ui.customVibration.CustomVibrationBar;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import unnamed.BandInfo;
import unnamed.ClickActionListener;
import unnamed.DialogListener;
import unnamed.EmptyStrings;
import unnamed.FeatureChecks;
import unnamed.HelpClickListener;
import unnamed.ChoiceListener;
import unnamed.ImportanceClickListener;
import unnamed.IntentHelper;
import unnamed.NotificationImportanceHelper;
import unnamed.NotificationToggleListener;
import unnamed.SettingsCallback;
import unnamed.SettingsChangeListener;
import unnamed.BaseActivity;
import unnamed.UiHelper;
import unnamed.ValueChangeListener;
import unnamed.SwitchToggleListener;
import unnamed.TimeEditListener;
import unnamed.VisibilityPairHelper;
import unnamed.ViewLayoutHelper;
import unnamed.ZenModeCheckListener;

/**
 * Settings screen activity. The methods here fill the notifications section, the auth key row and
 * the band info rows from UserPreferences.
 */
public class SettingsActivity extends BaseActivity implements SettingsChangeListener {

    /**
     * Binds every view in the notifications section to its stored preference and hides the rows
     * the device or feature flags do not support. Call it only after the layout is inflated: views
     * are found by id and most are used without null checks.
     */
    public final void setupNotificationsSection() {
        // Only bindNumberInput is called on this instance; the other UiHelper calls are static.
        UiHelper uiHelper = UiHelper.INSTANCE;
        View scrollView = findViewById(R.id.scrollViewNotifications);
        UserPreferences userPreferences = UserPreferences.getInstance(this);

        // One listener instance serves both the help row and the tutorial button, so the two
        // always perform the same action.
        ClickActionListener helpClick = new ClickActionListener(this, 21);

        scrollView.findViewById(R.id.relativeNotificationsHelp).setOnClickListener(helpClick);
        scrollView.findViewById(R.id.buttonNoNotificationsTutorial).setOnClickListener(helpClick);

        scrollView.findViewById(R.id.buttonNoNotificationsSelfCheck).setOnClickListener(new ClickActionListener(this, 22));

        scrollView.findViewById(R.id.relativeCustomizeIcons).setOnClickListener(new ClickActionListener(this, 23));

        scrollView.findViewById(R.id.relativeResetAppList).setOnClickListener(new ClickActionListener(this, 24));
        scrollView.findViewById(R.id.relativeNotificationVibrationDefault)
                .setOnClickListener(new ClickActionListener(this, 25));
        // The vibration intensity row shows only on Zepp OS devices with this feature flag
        // enabled. The switch reads on only when the stored intensity mode is 11.
        if (userPreferences.isZeppOsDevice()) {
            if (com.mc.miband1.modelXHelper.FeatureRegistry.isFeatureEnabled("28d0bd7e-be69-4691-8d7b-4d9749ee33dd")) {
                UiHelper.bindSwitch(scrollView.findViewById(R.id.relative_zeppos_vibration_intensity),
                        scrollView.findViewById(R.id.switch_zeppos_vibration_intensity),
                        userPreferences.getVibrationIntensityMode() == 11,
                        new SwitchToggleListener(this, 9), null);
            } else {
                UiHelper.applyVisibility(View.GONE, scrollView.findViewById(R.id.relative_zeppos_vibration_intensity));
            }
        } else {
            UiHelper.applyVisibility(View.GONE, scrollView.findViewById(R.id.relative_zeppos_vibration_intensity));
        }
        // The preference is stored as a "disabled" flag, so the switch shows its negation. The
        // same inversion applies to clean-up text, unsupported emoji, Arabic RTL and turning the
        // watch screen on.
        UiHelper.bindSwitch(scrollView.findViewById(R.id.relativeNotificationsClear),
                scrollView.findViewById(R.id.switchNotificationsClear), !userPreferences.isNotificationsClearDisabled(),
                new SwitchToggleListener(this, 10), null);
        UiHelper.bindSwitch(scrollView.findViewById(R.id.relativeNotificationPhoneClear),
                scrollView.findViewById(R.id.switchNotificationPhoneClear), userPreferences.isNotificationPhoneClear(),
                new SwitchToggleListener(this, 11), null);
        UiHelper.bindSwitch(scrollView.findViewById(R.id.relativeSleepingTime),
                scrollView.findViewById(R.id.switchSleepingTime), userPreferences.isSleepingTimeEnabled(),
                new SwitchToggleListener(this, 12), null);
        updateSleepingTimeViews();
        UiHelper.bindSwitch(scrollView.findViewById(R.id.relativeAdditionalSilentTime),
                scrollView.findViewById(R.id.switchAdditionalSilentTime), userPreferences.isAdditionalSilentTimeEnabled(),
                new SwitchToggleListener(this, 13), null);
        updateAdditionalSilentTimeViews();
        // The 24-hour choice follows the device setting. One format and one flag are shared by all
        // eight time fields, so they always display alike.
        boolean is24 = android.text.format.DateFormat.is24HourFormat(this);
        SimpleDateFormat timeFormat = IntentHelper.getTimeFormat(3, this);
        ((EditText) scrollView.findViewById(R.id.editTextSleepingTimeStart)).
                setText(timeFormat.format(userPreferences.getSleepingTimeStart().getTime()));
        ((EditText) scrollView.findViewById(R.id.editTextSleepingTimeEnd)).
                setText(timeFormat.format(userPreferences.getSleepingTimeEnd().getTime()));
        ((EditText) scrollView.findViewById(R.id.editTextSleepingTimeStartWeekend)).
                setText(timeFormat.format(userPreferences.getSleepingTimeStartWeekend().getTime()));
        ((EditText) scrollView.findViewById(R.id.editTextSleepingTimeEndWeekend)).
                setText(timeFormat.format(userPreferences.getSleepingTimeEndWeekend().getTime()));
        ((EditText) scrollView.findViewById(R.id.editTextAdditionalSilentTimeStart)).
                setText(timeFormat.format(userPreferences.getAdditionalSilentTimeStart().getTime()));
        ((EditText) scrollView.findViewById(R.id.editTextAdditionalSilentTimeEnd)).
                setText(timeFormat.format(userPreferences.getAdditionalSilentTimeEnd().getTime()));
        ((EditText) scrollView.findViewById(R.id.editTextAdditionalSilentTimeStartWeekend)).
                setText(timeFormat.format(userPreferences.getAdditionalSilentTimeStartWeekend().getTime()));
        ((EditText) scrollView.findViewById(R.id.editTextAdditionalSilentTimeEndWeekend)).
                setText(timeFormat.format(userPreferences.getAdditionalSilentTimeEndWeekend().getTime()));
        // Indexes 0 to 3 are the sleeping-time start, end, weekend start and weekend end. Indexes
        // 4 to 7 below are the same four fields for the additional silent time. Each field is
        // filled from preferences above before its listener is bound.
        UiHelper.bindTimeField(new TimeEditListener(SettingsActivity.this, timeFormat, is24, 0),
                scrollView.findViewById(R.id.editTextSleepingTimeStart));
        UiHelper.bindTimeField(new TimeEditListener(SettingsActivity.this, timeFormat, is24, 1),
                scrollView.findViewById(R.id.editTextSleepingTimeEnd));
        UiHelper.bindTimeField(new TimeEditListener(SettingsActivity.this, timeFormat, is24, 2),
                scrollView.findViewById(R.id.editTextSleepingTimeStartWeekend));
        UiHelper.bindTimeField(new TimeEditListener(SettingsActivity.this, timeFormat, is24, 3),
                scrollView.findViewById(R.id.editTextSleepingTimeEndWeekend));
        CompoundButton switchDisplaySleeping = (CompoundButton) scrollView.findViewById(R.id.switchSleepingTimeDisableDisplay);
        // The state is set before the listener is attached, so loading the saved value does not
        // trigger a save. The other standalone checkboxes below keep the same order.
        switchDisplaySleeping.setChecked(userPreferences.isSleepingTimeDisableDisplay());
        switchDisplaySleeping.setOnCheckedChangeListener(new SwitchToggleListener(this, 14));
        UiHelper.bindTimeField(new TimeEditListener(SettingsActivity.this, timeFormat, is24, 4),
                scrollView.findViewById(R.id.editTextAdditionalSilentTimeStart));
        UiHelper.bindTimeField(new TimeEditListener(SettingsActivity.this, timeFormat, is24, 5),
                scrollView.findViewById(R.id.editTextAdditionalSilentTimeEnd));
        UiHelper.bindTimeField(new TimeEditListener(SettingsActivity.this, timeFormat, is24, 6),
                scrollView.findViewById(R.id.editTextAdditionalSilentTimeStartWeekend));
        UiHelper.bindTimeField(new TimeEditListener(SettingsActivity.this, timeFormat, is24, 7),
                scrollView.findViewById(R.id.editTextAdditionalSilentTimeEndWeekend));
        CompoundButton checkboxSleepingTimeWeekendFriday = (CompoundButton) scrollView.findViewById(R.id.checkboxSleepingTimeWeekendFriday);
        checkboxSleepingTimeWeekendFriday.setChecked(userPreferences.isSleepingTimeWeekendFriday());
        checkboxSleepingTimeWeekendFriday.setOnCheckedChangeListener(new SwitchToggleListener(this, 15));

        UiHelper.bindSwitch(scrollView.findViewById(R.id.relativeSleepingTimeWeekend),
                scrollView.findViewById(R.id.switchSleepingTimeWeekend), userPreferences.isSleepingTimeWeekendEnabled(),
                new SwitchToggleListener(this, 16), null);
        // Refreshed again once the weekend switch is bound, so the weekend rows follow its state.
        updateSleepingTimeViews();
        UiHelper.bindSwitch(scrollView.findViewById(R.id.relativeAdditionalSilentTimeWeekend),
                scrollView.findViewById(R.id.switchAdditionalSilentTimeWeekend), userPreferences.isAdditionalSilentTimeWeekendEnabled(),
                new SwitchToggleListener(this, 17), null);
        // Refreshed again after the weekend silent-time switch is bound, for the same reason.
        updateAdditionalSilentTimeViews();

        scrollView.findViewById(R.id.relativeFilterNotificationImportance).setOnClickListener(
                new ImportanceClickListener(this, 2)
        );
        // This value view is looked up on the whole activity, not inside scrollView.
        NotificationImportanceHelper.showImportanceValue(this, userPreferences.getFilterNotificationImportance(),
                (TextView) findViewById(R.id.textViewFilterNotificationImportanceValue));

        String[] zenModes = getResources().getStringArray(R.array.zenmode_array);
        TextView textViewZenMode = (TextView) scrollView.findViewById(R.id.textViewZenModeValue);
        CompoundButton checkZenMode = (CompoundButton) scrollView.findViewById(R.id.switchZenMode);
        checkZenMode.setChecked(userPreferences.isZenModeEnabled());
        // When the zen switch is on but the stored mode is 0, the mode becomes 2 and is saved at
        // once. No listener is attached yet, so this correction fires no callback.
        if (checkZenMode.isChecked() && userPreferences.getZenMode() == 0) {
            userPreferences.setZenMode(2);
            userPreferences.savePreferences(this);
            // Stored mode 2 is shown with entry 1 of zenmode_array. The length check stops a
            // one-entry array from throwing.
            if (zenModes.length > 1) {
                textViewZenMode.setText(zenModes[1]);
            }
        }
        View liveView = scrollView.findViewById(R.id.buttonChooseDndMode);
        // The mode chooser is visible only while the zen switch is on. ZenModeCheckListener
        // receives this view to keep it in step.
        liveView.setVisibility(checkZenMode.isChecked() ? View.VISIBLE : View.GONE);
        // The listener is attached only after the initial setChecked, so restoring the saved state
        // does not count as a user toggle.
        checkZenMode.setOnCheckedChangeListener(new ZenModeCheckListener(this, zenModes, textViewZenMode, liveView, 3));
        // This runs after the listener is attached, so the intent extra goes through the same path
        // as a tap. CompoundButton notifies only on a real change, so if zen mode is already on
        // nothing fires, but the toast still shows.
        if (getIntent().getBooleanExtra("com.mc.miband1.settings.ENABLE_ZEN_MODE", false)) {
            checkZenMode.setChecked(true);
            Toast.makeText(this, R.string.done, Toast.LENGTH_SHORT).show();
        }
        // The ArrayList round trip gives the dialog its own array of labels, separate from the
        // zenModes array held by the listeners.
        String[] zenPickerChoice = new ArrayList<>(Arrays.asList(zenModes)).toArray(new String[0]);
        UiHelper.bindChoiceDialog(SettingsActivity.this, liveView,
                new DialogListener(this, 9), zenPickerChoice,
                0, textViewZenMode, new ChoiceListener(this, zenModes, textViewZenMode, checkZenMode),
                false,
                getString(R.string.help), new HelpClickListener(this, 7));
        UiHelper.bindSwitch(scrollView.findViewById(R.id.relativeIgnoreRingMode),
                scrollView.findViewById(R.id.switchIgnoreRingMode),
                userPreferences.isIgnoreRingMode(),
                new SwitchToggleListener(this, 18), null);
        UiHelper.bindSwitch(scrollView.findViewById(R.id.relativeIgnoreVibrateMode),
                scrollView.findViewById(R.id.switchIgnoreVibrateMode),
                userPreferences.isIgnoreVibrateMode(),
                new SwitchToggleListener(this, 19), null);
        UiHelper.bindSwitch(scrollView.findViewById(R.id.relativeIgnoreSilenceMode),
                scrollView.findViewById(R.id.switchIgnoreSilenceMode),
                userPreferences.isIgnoreSilenceMode(),
                new SwitchToggleListener(this, 20), null);
        UiHelper.bindCheckBox(scrollView.findViewById(R.id.checkBoxIgnoreNotifAndroidAuto), userPreferences.isIgnoreNotifAndroidAuto(),
                new SwitchToggleListener(this, 21));
        UiHelper.bindCheckBox(scrollView.findViewById(R.id.checkBoxIgnoreNotifDigitalWellbeing), userPreferences.isIgnoreNotifDigitalWellbeing(),
                new SwitchToggleListener(this, 22));
        UiHelper.bindSwitch(scrollView.findViewById(R.id.relativeIgnoreAllNotificationScreenOn),
                scrollView.findViewById(R.id.switchIgnoreAllNotificationScreenOn),
                userPreferences.isIgnoreAllNotificationScreenOn(),
                new SwitchToggleListener(this, 23), null);
        updateIgnoreScreenOnViews();
        CompoundButton checkIgnoreUnlocked = (CompoundButton) scrollView.findViewById(R.id.checkIgnoreAllNotificationScreenUnlocked);
        checkIgnoreUnlocked.setChecked(userPreferences.isIgnoreAllNotificationScreenUnlocked());
        checkIgnoreUnlocked.setOnCheckedChangeListener(new SwitchToggleListener(this, 24));

        UiHelper.bindSwitch(scrollView.findViewById(R.id.relativeRemindScreenOn),
                scrollView.findViewById(R.id.switchRemindScreenOn),
                userPreferences.isRemindScreenOn(),
                new SwitchToggleListener(this, 25), null);
        UiHelper.bindSwitch(scrollView.findViewById(R.id.relativeContinueRemindAfterUnlock),
                scrollView.findViewById(R.id.switchContinueRemindAfterUnlock),
                userPreferences.isContinueRemindAfterUnlock(),
                new SwitchToggleListener(this, 26), null);
        UiHelper.bindSwitch(scrollView.findViewById(R.id.relativeTransliterationText),
                scrollView.findViewById(R.id.switchTransliterationText),
                userPreferences.isTransliterationText(),
                new SwitchToggleListener(this, 27), null);
        UiHelper.bindSwitch(scrollView.findViewById(R.id.relativeCleanUpText),
                scrollView.findViewById(R.id.switchCleanUpText),
                !userPreferences.isCleanUpTextDisabled(),
                new SwitchToggleListener(this, 28), null);
        // The emoji checkbox is hidden when emoji is unsupported, but it is still bound below.
        if (!FeatureChecks.supportsEmoji(userPreferences)) {
            scrollView.findViewById(R.id.checkBoxEmojiUnsupported).setVisibility(View.GONE);
        }
        CompoundButton checkBoxEmojiUnsupported = (CompoundButton) scrollView.findViewById(R.id.checkBoxEmojiUnsupported);
        checkBoxEmojiUnsupported.setChecked(!userPreferences.isEmojiUnsupportedDisabled());
        checkBoxEmojiUnsupported.setOnCheckedChangeListener(new SwitchToggleListener(this, 29));
        CompoundButton checkBoxEmojiText = (CompoundButton) scrollView.findViewById(R.id.checkBoxEmojiText);
        checkBoxEmojiText.setChecked(userPreferences.isEmojiText());
        checkBoxEmojiText.setOnCheckedChangeListener(new NotificationToggleListener(this, 0));
        UiHelper.bindSwitch(scrollView.findViewById(R.id.relativeRTLText),
                scrollView.findViewById(R.id.switchRTLText),
                userPreferences.isRtlText(),
                new NotificationToggleListener(this, 1), null);
        // The same value view is passed both as the anchor and as the display target.
        uiHelper.bindNumberInput(scrollView.findViewById(R.id.textViewTextRTLNumberCharactersLineValue), this,
                getString(R.string.characters), new DialogListener(this, 10),
                new ValueChangeListener(this, 6),
                scrollView.findViewById(R.id.textViewTextRTLNumberCharactersLineValue), getString(R.string.characters));
        // The checkbox acts as both the clickable container and the switch.
        UiHelper.bindSwitch(scrollView.findViewById(R.id.checkBoxRTLRightAlign),
                scrollView.findViewById(R.id.checkBoxRTLRightAlign),
                userPreferences.isRtlRightAlign(), new NotificationToggleListener(this, 2), null);
        UiHelper.bindSwitch(scrollView.findViewById(R.id.checkBoxRTLArabic),
                scrollView.findViewById(R.id.checkBoxRTLArabic),
                !userPreferences.isRtlArabicDisabled(), new NotificationToggleListener(this, 3), null);
        UiHelper.bindSwitch(scrollView.findViewById(R.id.checkBoxRTLAlignOnly),
                scrollView.findViewById(R.id.checkBoxRTLAlignOnly),
                userPreferences.isRtlAlignOnly(), new NotificationToggleListener(this, 4), null);
        updateRtlViews();
        scrollView.findViewById(R.id.buttonCustomFontArabicInstall).setOnClickListener(new ClickActionListener(this, 26));
        scrollView.findViewById(R.id.buttonRTLTutorial).setOnClickListener(new ClickActionListener(this, 27));
        UiHelper.bindSwitch(scrollView.findViewById(R.id.checkCustomFontRussian),
                scrollView.findViewById(R.id.checkCustomFontRussian),
                userPreferences.isCustomFontRussian(), new NotificationToggleListener(this, 5), null);
        // The helper hides the install button, and the view it returns gets listener 28. The
        // hidden button still gets its own listener on the next line.
        ViewLayoutHelper.setVisibilityAndFind(R.id.buttonCustomFontRussianInstall, View.GONE, R.id.imageViewCustomFontRussian,
                scrollView).setOnClickListener(new ClickActionListener(this, 28));
        scrollView.findViewById(R.id.buttonCustomFontRussianInstall).setOnClickListener(new ClickActionListener(this, 29));
        UiHelper.bindSwitch(scrollView.findViewById(R.id.checkCustomFontEmoji),
                scrollView.findViewById(R.id.checkCustomFontEmoji),
                userPreferences.isCustomFontEmoji(), new NotificationToggleListener(this, 6), null);
        // Same pattern as the Russian font: the install button is hidden, and the returned view
        // and the button each get a callback.
        ViewLayoutHelper.setVisibilityAndFind(R.id.buttonCustomFontEmoticonsInstall, View.GONE, R.id.imageViewCustomFontEmoji,
                scrollView).setOnClickListener(new SettingsCallback(this, 0));
        scrollView.findViewById(R.id.buttonCustomFontEmoticonsInstall).setOnClickListener(new SettingsCallback(this, 1));
        UiHelper.bindSwitch(scrollView.findViewById(R.id.relativeUpperCaseText),
                scrollView.findViewById(R.id.switchUpperCaseText),
                userPreferences.isUpperCaseText(), new NotificationToggleListener(this, 7), null);
        scrollView.findViewById(R.id.relativeReplaceText).setOnClickListener(new SettingsCallback(this, 2));
        scrollView.findViewById(R.id.relativeAlwaysAllowedNames).setOnClickListener(new SettingsCallback(this, 3));
        CompoundButton switchNotificationAlternative = (CompoundButton) scrollView.findViewById(R.id.switchAlwaysAllowedNames);
        // The switch may be missing from the layout, so its listener is attached only when it is
        // found. No initial state is set on it here.
        if (switchNotificationAlternative != null) {
            switchNotificationAlternative.setOnCheckedChangeListener(new NotificationToggleListener(this, 8));
        }
        updateAlwaysAllowedNamesViews();
        UiHelper.bindSwitch(scrollView.findViewById(R.id.relativeForceNotificationTextMode),
                scrollView.findViewById(R.id.switchForceNotificationText),
                userPreferences.isForceNotificationText(), new NotificationToggleListener(this, 9), null);
        UiHelper.bindSwitch(scrollView.findViewById(R.id.relativeKeepNotificationWatch),
                scrollView.findViewById(R.id.switchKeepNotificationWatch),
                userPreferences.isKeepNotificationWatch(), new NotificationToggleListener(this, 10), null);
        scrollView.findViewById(R.id.relativeNotificationTextMultipleDelay).setOnClickListener(new SettingsCallback(this, 4));
        updateNotificationTextMultipleDelayValue();
        UiHelper.bindSwitch(scrollView.findViewById(R.id.relativeTurnScreenOnWatch),
                scrollView.findViewById(R.id.switchTurnWatchScreenOn),
                !userPreferences.isTurnWatchScreenOnDisabled(), new NotificationToggleListener(this, 11), null);
        // The watch screen-on row is bound for every device but shown only on Zepp OS.
        if (!userPreferences.isZeppOsDevice()) {
            UiHelper.applyVisibility(View.GONE, scrollView.findViewById(R.id.relativeTurnScreenOnWatch));
        }

        UiHelper.bindSwitch(scrollView.findViewById(R.id.relativeTurnScreenOnNotification),
                scrollView.findViewById(R.id.switchTurnScreenOn),
                userPreferences.isTurnScreenOn(), new NotificationToggleListener(this, 12), null);
        UiHelper.bindSwitch(scrollView.findViewById(R.id.relativeForceMode),
                scrollView.findViewById(R.id.switchForceMode),
                userPreferences.isForceMode(), new NotificationToggleListener(this, 13), null);

        // Without text notification support, this hides the sleeping-time display rows, the text
        // processing rows and both force rows. With support, the same display rows are hidden only
        // when force mode is unsupported.
        if (userPreferences.supportsTextNotifications()) {
            scrollView.findViewById(R.id.textViewForceModeHint).setVisibility(View.GONE);
            if (userPreferences.isForceModeUnsupported()) {
                UiHelper.applyVisibility(View.GONE, scrollView.findViewById(R.id.relativeForceMode));
            }
            if (!userPreferences.isForceModeUnsupported()) {
                String emptyValue = EmptyStrings.EMPTY;
            } else {
                ViewLayoutHelper.setVisibilities(scrollView, R.id.lineSeparatorSleepingTime, View.GONE,
                        R.id.textViewSleepingTimeDisableDisplayHint, View.GONE);
                ViewLayoutHelper.setVisibilities(scrollView, R.id.switchSleepingTimeDisableDisplay, View.GONE,
                        R.id.lineSeparatorSleepingTimeWeekend, View.GONE);
                ViewLayoutHelper.setVisibilities(scrollView, R.id.textViewSleepingTimeDisableDisplayWeekendHint, View.GONE,
                        R.id.switchSleepingTimeDisableDisplayWeekend, View.GONE);
            }
        } else {
            ViewLayoutHelper.setVisibilities(scrollView, R.id.lineSeparatorSleepingTime, View.GONE,
                    R.id.textViewSleepingTimeDisableDisplayHint, View.GONE);
            ViewLayoutHelper.setVisibilities(scrollView, R.id.switchSleepingTimeDisableDisplay, View.GONE,
                    R.id.lineSeparatorSleepingTimeWeekend, View.GONE);
            ViewLayoutHelper.setVisibilities(scrollView, R.id.textViewSleepingTimeDisableDisplayWeekendHint, View.GONE,
                    R.id.switchSleepingTimeDisableDisplayWeekend, View.GONE);
            VisibilityPairHelper.setVisibilities(scrollView, R.id.relativeTransliterationText, View.GONE, R.id.relativeRTLText, View.GONE);
            VisibilityPairHelper.setVisibilities(scrollView, R.id.relativeCleanUpText, View.GONE, R.id.relativeModdedFirmware, View.GONE);
            VisibilityPairHelper.setVisibilities(scrollView, R.id.relativeUpperCaseText, View.GONE, R.id.relativeReplaceText, View.GONE);
            scrollView.findViewById(R.id.textViewForceModeWarning).setVisibility(View.GONE);
            UiHelper.applyVisibility(View.GONE, scrollView.findViewById(R.id.relativeForceNotificationTextMode));
            UiHelper.applyVisibility(View.GONE, scrollView.findViewById(R.id.relativeForceMode));
        }

        // The modded firmware section is hidden once both custom font containers are hidden.
        boolean emojiFontHidden;
        // The emoji container stays visible only when emoji is unsupported and force mode is also
        // unsupported. In every other case it is hidden.
        if (!FeatureChecks.supportsEmoji(userPreferences)) {
            String emptyValue = EmptyStrings.EMPTY;
            if (userPreferences.isForceModeUnsupported()) {
                emojiFontHidden = false;
            } else {
                scrollView.findViewById(R.id.containerCustomFontEmoji).setVisibility(View.GONE);
                emojiFontHidden = true;
            }
        } else {
            scrollView.findViewById(R.id.containerCustomFontEmoji).setVisibility(View.GONE);
            emojiFontHidden = true;
        }
        boolean russianFontHidden;
        if (!userPreferences.supportsCustomFontRussian()) {
            scrollView.findViewById(R.id.containerCustomFontRussian).setVisibility(View.GONE);
            russianFontHidden = true;
        } else {
            russianFontHidden = false;
        }
        // && binds tighter than ||, so this reads (emoji hidden and Russian hidden) or modded
        // firmware unsupported. Example: with the emoji container hidden, the row still stays if
        // the Russian font and modded firmware are both supported.
        if (emojiFontHidden && russianFontHidden || userPreferences.isModdedFirmwareUnsupported()) {
            scrollView.findViewById(R.id.relativeModdedFirmware).setVisibility(View.GONE);
            UiHelper.applyVisibility(View.GONE, scrollView.findViewById(R.id.relativeModdedFirmwareSettings));
        }

        if (!userPreferences.hasNotificationVibrationPattern()) {
            String emptyValue = EmptyStrings.EMPTY;
        } else {
            // With a notification vibration pattern, the forced text mode and multiple-delay rows
            // are hidden.
            VisibilityPairHelper.setVisibilities(scrollView, R.id.relativeForceNotificationTextMode, View.GONE,
                    R.id.relativeNotificationTextMultipleDelay, View.GONE);
        }

        // With a vibration pattern the bar previews it. The bar may be absent from the layout,
        // hence the null check. Without a pattern, the default vibration, clear and phone clear
        // rows are hidden instead.
        if (userPreferences.hasNotificationVibrationPattern()) {
            String emptyValue = EmptyStrings.EMPTY;
            CustomVibrationBar bar = (CustomVibrationBar) findViewById(R.id.vibrationNotificationBar);
            if (bar != null) {
                bar.setVibratePattern(UserPreferences.getInstance(this).getNotificationVibration().getPattern());
            }
        } else {
            VisibilityPairHelper.setVisibilities(scrollView, R.id.relativeNotificationVibrationDefault, View.GONE,
                    R.id.relativeNotificationsClear, View.GONE);
            String emptyValue = EmptyStrings.EMPTY;
            UiHelper.applyVisibility(View.GONE, scrollView.findViewById(R.id.relativeNotificationPhoneClear));
        }

        // This row is always hidden here, even though its switch was bound with the saved value
        // above.
        UiHelper.applyVisibility(View.GONE, scrollView.findViewById(R.id.relativeKeepNotificationWatch));

        if (!FeatureChecks.supportsCustomIcons(userPreferences)) {
            UiHelper.applyVisibility(View.GONE, scrollView.findViewById(R.id.relativeCustomizeIcons));
        }

        UiHelper.bindSwitch(scrollView.findViewById(R.id.relativeStratosNotificationAlternative),
                scrollView.findViewById(R.id.switchStratosNotificationAlternative),
                userPreferences.isStratosNotificationAlternative(), new NotificationToggleListener(this, 14), null);
        // Bound first and then always hidden, like the keep-notification row.
        UiHelper.applyVisibility(View.GONE, scrollView.findViewById(R.id.relativeStratosNotificationAlternative));
    }

    public final void showAuthKey () {
        String authKey = UserPreferences.getInstance(this).getAuthKey();
        // TextUtils.isEmpty covers both null and "", so either one shows the missing text wrapped
        // in parentheses.
        if (TextUtils.isEmpty(authKey)) {
            authKey = "(" + getString(R.string.missing) + ")";
        }
        ((TextView) findViewById(R.id.textViewAuthKeyValue)).setText(authKey);
    }

    public final void showBandInfo () {
        // Shown as "identifier - display name". Both preference lookups use the application
        // context.
        BandInfo bandInfo = BandInfo.fromPreferences(true, UserPreferences.getInstance(getApplicationContext()));
        ((TextView) findViewById(R.id.textViewBandIdentifierValue)).setText(bandInfo.identifier + " - " + BandInfo.getDisplayName(bandInfo));
        ((TextView) findViewById(R.id.textViewFirmwareVersionValue)).setText(String.valueOf(UserPreferences.getInstance(getApplicationContext()).getFirmwareVersion()));
    }

}
