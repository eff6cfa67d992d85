/*
 * Edits a reminder's flash and vibration pattern on five tabs, building on BaseReminderActivity,
 * which supplies the shared `rule`, `bandColour` and `tabs`. onCreate copies the rule's values
 * into the form, selects both mode spinners and calls the two visibility methods, so only the
 * fields that fit each chosen mode are shown. On save, applyFormToReminder or
 * applyFormToNewReminder parse each text field and fall back to a built-in default when parsing
 * fails, then write everything to the Reminder. When UserPreferences reports no custom values, the
 * remind interval and remind delay are held to a minimum of 5.
 */
package com.mc.miband1.ui.reminder;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.mc.miband1.R;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.model.Reminder;

import unnamed.BaseReminderActivity;
import unnamed.ChartStyler;
import unnamed.SpinnerSelectionListener;
import unnamed.Tab;
import unnamed.UiUtils;
import unnamed.LicenseChecker;

public class ReminderSettingsActivity extends BaseReminderActivity {

    public static final int DEFAULT_VALUE = 0;
    /**
     * Reads the vibration spinner position and picks the matching set of rows. Mode 0 hides the
     * whole options container. Modes 1 and 3 show the delay, length and count rows but hide the
     * repeat-for rows. Mode 2 shows everything.
     */
    public final void applyVibrationModeVisibility() {
        // License status is read once per call and compared in each branch to decide the PRO
        // badge.
        int currentStatus = new LicenseChecker().getStatus(ReminderSettingsActivity.this);

        // A position outside 0–3 matches no case, so the current visibility is left as it is.
        switch (((Spinner) findViewById(R.id.spinnerVibrationMode)).getSelectedItemPosition()) {
            case 0:
                findViewById(R.id.containerVibrateOptions).setVisibility(View.GONE);
                break;
            case 1:
                // Each setVisibilityPair call takes two view ids, each with its own visibility.
                ChartStyler.setVisibilityPair(this, R.id.containerVibrateOptions, View.VISIBLE, R.id.textViewVibrationDelay, View.VISIBLE);
                ChartStyler.setVisibilityPair(this, R.id.editTextVibrationDelay, View.VISIBLE, R.id.textViewVibrationDelayMsec, View.VISIBLE);

                ChartStyler.setVisibilityPair(this, R.id.textViewVibrationLength, View.VISIBLE, R.id.editTextVibrationLength, View.VISIBLE);

                // In this mode the repeat-for label, field and icon are hidden while the count row
                // stays visible.
                ChartStyler.setVisibilityPair(this, R.id.textViewVibrationLengthMsec, View.VISIBLE, R.id.textViewRepeatVibrationFor, View.GONE);

                ChartStyler.setVisibilityPair(this, R.id.textViewRepeatVibrationsForTImes, View.GONE, R.id.editTextRepeatVibrationFor, View.GONE);
                ChartStyler.setVisibilityPair(this, R.id.imageViewIconVibrationFor, View.GONE, R.id.textViewVibrationDurationCount, View.VISIBLE);

                ChartStyler.setVisibilityPair(this, R.id.editTextVibrationNumber, View.VISIBLE, R.id.textViewVibrationDurationCountTimes, View.VISIBLE);
                // The badge is hidden only when the status differs from the lockedCode value;
                // otherwise its current visibility is kept.
                if (currentStatus != LicenseChecker.lockedCode(66))
                    findViewById(R.id.imageViewPROBand17).setVisibility(View.GONE);

                // The back icon is looked up with a null guard, so a layout without it does not
                // throw; imageViewPROBand17 has no guard and must be present in the layout.
                if (findViewById(R.id.imageViewIconBack14) != null)
                    findViewById(R.id.imageViewIconBack14).setVisibility(View.GONE);
                break;
            // Mode 2 is the only vibration mode that shows the repeat-for rows and their icon. It
            // also makes the badge visible instead of hiding it.
            case 2:
                ChartStyler.setVisibilityPair(this, R.id.containerVibrateOptions, View.VISIBLE, R.id.textViewVibrationDelay, View.VISIBLE);
                ChartStyler.setVisibilityPair(this, R.id.editTextVibrationDelay, View.VISIBLE, R.id.textViewVibrationDelayMsec, View.VISIBLE);

                ChartStyler.setVisibilityPair(this, R.id.textViewVibrationLength, View.VISIBLE, R.id.editTextVibrationLength, View.VISIBLE);

                ChartStyler.setVisibilityPair(this, R.id.textViewVibrationLengthMsec, View.VISIBLE, R.id.textViewRepeatVibrationFor, View.VISIBLE);

                ChartStyler.setVisibilityPair(this, R.id.textViewRepeatVibrationsForTImes, View.VISIBLE, R.id.editTextRepeatVibrationFor, View.VISIBLE);
                ChartStyler.setVisibilityPair(this, R.id.imageViewIconVibrationFor, View.VISIBLE, R.id.textViewVibrationDurationCount, View.VISIBLE);

                ChartStyler.setVisibilityPair(this, R.id.editTextVibrationNumber, View.VISIBLE, R.id.textViewVibrationDurationCountTimes, View.VISIBLE);
                if (currentStatus != LicenseChecker.lockedCode(88))
                    findViewById(R.id.imageViewPROBand17).setVisibility(View.VISIBLE);

                if (findViewById(R.id.imageViewIconBack14) != null)
                    findViewById(R.id.imageViewIconBack14).setVisibility(View.VISIBLE);
                break;
            // Mode 3 gives the same visibility as mode 1.
            case 3:
                ChartStyler.setVisibilityPair(this, R.id.containerVibrateOptions, View.VISIBLE, R.id.textViewVibrationDelay, View.VISIBLE);
                ChartStyler.setVisibilityPair(this, R.id.editTextVibrationDelay, View.VISIBLE, R.id.textViewVibrationDelayMsec, View.VISIBLE);

                ChartStyler.setVisibilityPair(this, R.id.textViewVibrationLength, View.VISIBLE, R.id.editTextVibrationLength, View.VISIBLE);

                ChartStyler.setVisibilityPair(this, R.id.textViewVibrationLengthMsec, View.VISIBLE, R.id.textViewRepeatVibrationFor, View.GONE);

                ChartStyler.setVisibilityPair(this, R.id.textViewRepeatVibrationsForTImes, View.GONE, R.id.editTextRepeatVibrationFor, View.GONE);
                ChartStyler.setVisibilityPair(this, R.id.imageViewIconVibrationFor, View.GONE, R.id.textViewVibrationDurationCount, View.VISIBLE);

                ChartStyler.setVisibilityPair(this, R.id.editTextVibrationNumber, View.VISIBLE, R.id.textViewVibrationDurationCountTimes, View.VISIBLE);
                if (currentStatus != LicenseChecker.lockedCode(25))
                    findViewById(R.id.imageViewPROBand17).setVisibility(View.GONE);

                if (findViewById(R.id.imageViewIconBack14) != null)
                    findViewById(R.id.imageViewIconBack14).setVisibility(View.GONE);
                break;
        }
    }
    /**
     * Works like the vibration method but toggles each flash view on its own, since there is no
     * container. Mode 0 hides every flash row. Modes 1 and 3 show delay, count and length. Mode 2
     * also shows the repeat-for rows.
     */
    public final void applyFlashModeVisibility() {
        int currentStatus = new LicenseChecker().getStatus(this);
        switch (((Spinner) findViewById(R.id.spinnerFlashMode)).getSelectedItemPosition()) {
            case 0:
                ChartStyler.setVisibilityPair(this, R.id.textViewFlashDelay, View.GONE, R.id.editTextFlashDelay, View.GONE);
                ChartStyler.setVisibilityPair(this, R.id.textViewFlashDelaySec, View.GONE, R.id.textViewFlashDurationCount, View.GONE);

                ChartStyler.setVisibilityPair(this, R.id.editTextFlashNumber, View.GONE, R.id.textViewFlashDurationCountTimes, View.GONE);

                ChartStyler.setVisibilityPair(this, R.id.textViewRepeatFlashFor, View.GONE, R.id.textViewRepeatFlashForTImes, View.GONE);
                ChartStyler.setVisibilityPair(this, R.id.editTextRepeatFlashFor, View.GONE, R.id.imageViewIconFlashFor, View.GONE);

                ChartStyler.setVisibilityPair(this, R.id.textViewFlashLength, View.GONE, R.id.editTextFlashLength, View.GONE);

                // The millisecond label has no pair partner, so it is set by itself.
                findViewById(R.id.textViewFlashLengthMsec).setVisibility(View.GONE);
                if (currentStatus != LicenseChecker.lockedCode(86))
                    findViewById(R.id.imageViewPROBand14).setVisibility(View.GONE);
                break;
            case 1:
                ChartStyler.setVisibilityPair(this, R.id.textViewFlashDelay, View.VISIBLE, R.id.editTextFlashDelay, View.VISIBLE);
                ChartStyler.setVisibilityPair(this, R.id.textViewFlashDelaySec, View.VISIBLE, R.id.textViewFlashDurationCount, View.VISIBLE);

                ChartStyler.setVisibilityPair(this, R.id.editTextFlashNumber, View.VISIBLE, R.id.textViewFlashDurationCountTimes, View.VISIBLE);

                ChartStyler.setVisibilityPair(this, R.id.textViewRepeatFlashFor, View.GONE, R.id.textViewRepeatFlashForTImes, View.GONE);
                ChartStyler.setVisibilityPair(this, R.id.editTextRepeatFlashFor, View.GONE, R.id.imageViewIconFlashFor, View.GONE);

                ChartStyler.setVisibilityPair(this, R.id.textViewFlashLength, View.VISIBLE, R.id.editTextFlashLength, View.VISIBLE);

                findViewById(R.id.textViewFlashLengthMsec).setVisibility(View.VISIBLE);
                if (currentStatus != LicenseChecker.lockedCode(34))
                    findViewById(R.id.imageViewPROBand14).setVisibility(View.GONE);
                break;
            case 2:
                ChartStyler.setVisibilityPair(this, R.id.textViewFlashDelay, View.VISIBLE, R.id.editTextFlashDelay, View.VISIBLE);
                ChartStyler.setVisibilityPair(this, R.id.textViewFlashDelaySec, View.VISIBLE, R.id.textViewFlashDurationCount, View.VISIBLE);

                ChartStyler.setVisibilityPair(this, R.id.editTextFlashNumber, View.VISIBLE, R.id.textViewFlashDurationCountTimes, View.VISIBLE);

                ChartStyler.setVisibilityPair(this, R.id.textViewRepeatFlashFor, View.VISIBLE, R.id.textViewRepeatFlashForTImes, View.VISIBLE);
                ChartStyler.setVisibilityPair(this, R.id.editTextRepeatFlashFor, View.VISIBLE, R.id.imageViewIconFlashFor, View.VISIBLE);

                ChartStyler.setVisibilityPair(this, R.id.textViewFlashLength, View.VISIBLE, R.id.editTextFlashLength, View.VISIBLE);

                findViewById(R.id.textViewFlashLengthMsec).setVisibility(View.VISIBLE);
                // As with vibration mode 2, the flash badge is made visible here rather than
                // hidden.
                if (currentStatus != LicenseChecker.lockedCode(47))
                    findViewById(R.id.imageViewPROBand14).setVisibility(View.VISIBLE);
                break;
            case 3:
                ChartStyler.setVisibilityPair(this, R.id.textViewFlashDelay, View.VISIBLE, R.id.editTextFlashDelay, View.VISIBLE);
                ChartStyler.setVisibilityPair(this, R.id.textViewFlashDelaySec, View.VISIBLE, R.id.textViewFlashDurationCount, View.VISIBLE);

                ChartStyler.setVisibilityPair(this, R.id.editTextFlashNumber, View.VISIBLE, R.id.textViewFlashDurationCountTimes, View.VISIBLE);

                ChartStyler.setVisibilityPair(this, R.id.textViewRepeatFlashFor, View.GONE, R.id.textViewRepeatFlashForTImes, View.GONE);
                ChartStyler.setVisibilityPair(this, R.id.editTextRepeatFlashFor, View.GONE, R.id.imageViewIconFlashFor, View.GONE);

                ChartStyler.setVisibilityPair(this, R.id.textViewFlashLength, View.VISIBLE, R.id.editTextFlashLength, View.VISIBLE);

                findViewById(R.id.textViewFlashLengthMsec).setVisibility(View.VISIBLE);
                if (currentStatus != LicenseChecker.lockedCode(89))
                    findViewById(R.id.imageViewPROBand14).setVisibility(View.GONE);
                break;
        }
    }
    @Override
    public final void initLayout() {
        setContentView(R.layout.activity_reminder_settings);
        tabs = new Tab[5];

        tabs[0] = new Tab(getString(R.string.app_preference_tab_basics), R.id.scrollViewBasics);
        tabs[1] = new Tab(getString(R.string.app_preference_tab_flash), R.id.scrollViewFlash);
        tabs[2] = new Tab(getString(R.string.app_preference_tab_vibration), R.id.scrollViewVibration);
        tabs[3] = new Tab(getString(R.string.reminder_tab_repeat), R.id.scrollViewRepeat);
        tabs[4] = new Tab(getString(R.string.app_preference_tab_advanced), R.id.scrollViewAdvanced);

        // Null-guarded so a layout without these rows does not throw.
        if (findViewById(R.id.relativeRemindMode) != null) {
            findViewById(R.id.relativeRemindMode).setVisibility(View.GONE);
        }

        if (findViewById(R.id.relativeRemindFixed) != null) {
            findViewById(R.id.relativeRemindFixed).setVisibility(View.GONE);
        }
        ((TextView) findViewById(R.id.textViewRemindSubtitle)).setText(getString(R.string.reminder_remind_delay_hint_v1));
    }


    @Override
    public final void validateRemindDelay() {
        if (!UserPreferences.getInstance(getApplicationContext()).hasCustomValues()) {
            if (rule.getRemindInterval() < 5) {
                rule.setRemindInterval(5,false);
                ((EditText) findViewById(R.id.editTextRemindDelay)).setText(String.valueOf(rule.getRemindInterval()));
            }
        }
    }

    @Override
    public final void applyFormToReminder(Reminder rule) {

        // Defaults used when a field is empty, not numeric, or fails to read for any other reason.
        int flashNumber = 1, vibrateNumber = 1, flashRepeat = 10, vibrateRepeat = 10, flashLength = 100, flashDelay = 1, vibrateLength = 200, vibrateDelay = 1;
        boolean flashFirst;
        try {
            flashNumber = Integer.parseInt(((EditText) findViewById(R.id.editTextFlashNumber)).getText().toString());
        } catch (Exception ex) {

        }

        try {
            vibrateNumber = Integer.parseInt(((EditText) findViewById(R.id.editTextVibrationNumber)).getText().toString());
        } catch (Exception ex) {

        }

        try {
            vibrateRepeat = Integer.parseInt(((EditText) findViewById(R.id.editTextRepeatVibrationFor)).getText().toString());
        } catch (Exception ex) {

        }
        try {
            flashRepeat = Integer.parseInt(((EditText) findViewById(R.id.editTextRepeatFlashFor)).getText().toString());
        } catch (Exception ex) {

        }
        try {
            flashLength = Integer.parseInt(((EditText) findViewById(R.id.editTextFlashLength)).getText().toString());
        } catch (Exception ex) {

        }

        try {
            flashDelay = Integer.parseInt(((EditText) findViewById(R.id.editTextFlashDelay)).getText().toString());
        } catch (Exception ex) {

        }
        try {
            vibrateLength = Integer.parseInt(((EditText) findViewById(R.id.editTextVibrationLength)).getText().toString());
        } catch (Exception ex) {

        }
        try {
            vibrateDelay = Integer.parseInt(((EditText) findViewById(R.id.editTextVibrationDelay)).getText().toString());
        } catch (Exception ex) {

        }
        // Read directly from the switch; no default is needed.
        flashFirst = ((CompoundButton) findViewById(R.id.switchFirstFlash)).isChecked();

        rule.setBandColour(bandColour);
        rule.setVibrateRepeat(vibrateRepeat);
        rule.setVibrateMode(((Spinner) findViewById(R.id.spinnerVibrationMode)).getSelectedItemPosition());
        // The hasCustomValues flag is passed to every length and delay setter.
        rule.setVibrateLength(vibrateLength, UserPreferences.getInstance(getApplicationContext()).hasCustomValues());
        rule.setVibrateDelay(vibrateDelay, UserPreferences.getInstance(getApplicationContext()).hasCustomValues());
        rule.setVibrateNumber(vibrateNumber);
        rule.setFlashMode(((Spinner) findViewById(R.id.spinnerFlashMode)).getSelectedItemPosition());

        rule.setFlashNumber(flashNumber);
        rule.setFlashLength(flashLength, UserPreferences.getInstance(getApplicationContext()).hasCustomValues());

        rule.setFlashDelay(flashDelay, UserPreferences.getInstance(getApplicationContext()).hasCustomValues());

        rule.setRepeat(flashRepeat);

        rule.setFlashFirst(flashFirst);

        // Without custom values, an interval under 5 becomes 5. A remind value from 1 to 4 becomes
        // 5, while 0 is kept. For example, remind 3 becomes 5 and remind 0 stays 0.
        if (!UserPreferences.getInstance(getApplicationContext()).hasCustomValues()) {
            if (rule.getRemindInterval() < 5) {
                rule.setRemindInterval(5,false);
            }
            if (rule.getRemind() > 0 && rule.getRemind() < 5) {
                rule.setRemind(5);
            }
        }
    }

    @Override
    public final void applyFormToNewReminder(Reminder reminder) {
        int flashNumber = 1, vibrateNumber = 1, initialDelay = 0, flashLength = 100, vibrateLength = 200, flashDelay = 1, vibrateDelay = 1;
        boolean flashFirst;

        try {
            flashNumber = Integer.parseInt(((EditText) findViewById(R.id.editTextFlashNumber)).getText().toString());
        } catch (Exception ex) {

        }

        try {
            vibrateNumber = Integer.parseInt(((EditText) findViewById(R.id.editTextVibrationNumber)).getText().toString());
        } catch (Exception ex) {

        }
        try {
            initialDelay = Integer.parseInt(((EditText) findViewById(R.id.editTextInitialDelay)).getText().toString());
        } catch (Exception ex) {

        }
        try {
            vibrateLength = Integer.parseInt(((EditText) findViewById(R.id.editTextVibrationLength)).getText().toString());
        } catch (Exception ex) {

        }
        try {
            vibrateDelay = Integer.parseInt(((EditText) findViewById(R.id.editTextVibrationDelay)).getText().toString());
        } catch (Exception ex) {

        }
        try {
            flashLength = Integer.parseInt(((EditText) findViewById(R.id.editTextFlashLength)).getText().toString());
        } catch (Exception ex) {

        }
        try {
            flashDelay = Integer.parseInt(((EditText) findViewById(R.id.editTextFlashDelay)).getText().toString());
        } catch (Exception ex) {

        }
        flashFirst = ((CompoundButton) findViewById(R.id.switchFirstFlash)).isChecked();

        reminder.setBandColour(bandColour);
        reminder.setFlashMode(((Spinner) findViewById(R.id.spinnerFlashMode)).getSelectedItemPosition());
        reminder.setFlashNumber(flashNumber);
        reminder.setFlashLength(flashLength, UserPreferences.getInstance(getApplicationContext()).hasCustomValues());
        reminder.setFlashDelay(flashDelay, UserPreferences.getInstance(getApplicationContext()).hasCustomValues());
        // Flash repeat is fixed at 1 for a new reminder; the repeat field is ignored.
        reminder.setRepeat(1);
        reminder.setVibrateMode(((Spinner) findViewById(R.id.spinnerVibrationMode)).getSelectedItemPosition());
        reminder.setVibrateLength(vibrateLength, UserPreferences.getInstance(getApplicationContext()).hasCustomValues());
        reminder.setVibrateDelay(vibrateDelay, UserPreferences.getInstance(getApplicationContext()).hasCustomValues());
        reminder.setVibrateNumber(vibrateNumber);
        reminder.setInitialDelay(initialDelay);
        reminder.setVibrateRepeat(1);


        reminder.setFlashFirst(flashFirst);

    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        int flashRepeat;
        // A colour of 0 on the rule keeps the bandColour the activity already holds.
        if (rule.getBandColour() != 0)
            bandColour = rule.getBandColour();
        initBaseSettings();
        flashRepeat = rule.getRepeat();
        ((EditText) findViewById(R.id.editTextRepeatFlashFor)).setText(String.valueOf(flashRepeat));

        ((Spinner) findViewById(R.id.spinnerFlashMode)).setSelection(rule.getFlashMode());
        // The saved selection is applied before the listener is attached. The visibility method is
        // then called directly, so the first layout matches the saved mode without relying on the
        // listener.
        UiUtils.setSpinnerListenerPosted(((Spinner) findViewById(R.id.spinnerFlashMode)),new

                SpinnerSelectionListener(10, ReminderSettingsActivity.this, ((Spinner) findViewById(R.id.spinnerFlashMode))));
        applyFlashModeVisibility();


        ((EditText) findViewById(R.id.editTextFlashNumber)).setText(String.valueOf(rule.getFlashNumber()));

        ((EditText) findViewById(R.id.editTextFlashLength)).setText(String.valueOf(rule.getFlashLength()));

        ((EditText) findViewById(R.id.editTextFlashDelay)).setText(String.valueOf(rule.getFlashDelay()));
        ((CompoundButton) findViewById(R.id.switchFirstFlash)).setChecked(rule.isFlashFirst());

        ((Spinner) findViewById(R.id.spinnerVibrationMode)).setSelection(rule.getVibrateMode());
        // Same order as flash: select first, attach the listener, then apply visibility directly.
        UiUtils.setSpinnerListenerPosted(((Spinner) findViewById(R.id.spinnerVibrationMode)),new

                SpinnerSelectionListener(11, ReminderSettingsActivity.this, ((Spinner) findViewById(R.id.spinnerVibrationMode))));
        applyVibrationModeVisibility();


        ((EditText) findViewById(R.id.editTextRepeatVibrationFor)).setText(String.valueOf(rule.getVibrateRepeat()));
        ((EditText) findViewById(R.id.editTextVibrationNumber)).setText(String.valueOf(rule.getVibrateNumber()));
        ((EditText) findViewById(R.id.editTextVibrationLength)).setText(String.valueOf(rule.getVibrateLength()));
        ((EditText) findViewById(R.id.editTextVibrationDelay)).setText(String.valueOf(rule.getVibrateDelay()));
        // Unlike initLayout, there is no null guard here, so relativeRemindMode must exist in this
        // layout. The fixed-remind row and its separator are hidden too.
        findViewById(R.id.relativeRemindMode).setVisibility(View.GONE);
        ChartStyler.setVisibilityPair(this,R.id.separatorReimndModeFixed,View.GONE,R.id.relativeRemindFixed,View.GONE);
    }
}
