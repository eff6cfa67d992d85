/*
 * Settings screen for the standard button mode: ignore first tap, tap speed, disable hints and
 * allow performance mode. onCreate fills the controls from UserPreferences and hides rows that do
 * not apply to the effective button mode or to the device. saveSettings reads the controls back,
 * persists them, returns performanceSet to the caller as a RESULT_OK extra and finishes. Back asks
 * before saving unless save confirmations are disabled, while the Up arrow saves without asking.
 */
package com.mc.miband1.ui.button;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.mc.miband1.R;
import com.mc.miband1.model.UserPreferences;

import unnamed.AppSettings;
import unnamed.BaseActivity2;
import unnamed.CommonHelper;
import unnamed.Constants;
import unnamed.DeveloperModeListener;
import unnamed.DialogUtils;
import unnamed.SaveDialogClickListener;
import unnamed.TapSpeedSeekListener;

public class ButtonModeSettingsActivity extends BaseActivity2 {
    public static final int defaultMode = 0;

    /**
     * Public and false at creation; saveSettings returns whatever value it holds at that moment as
     * the buttonPerformanceSet extra.
     */
    public boolean performanceSet = false;

    @Override
    public final void handleBackPressed() {
        UserPreferences userPreferences = UserPreferences.getInstance(getApplicationContext());
        // With confirmations disabled, back saves at once. Otherwise the yes and no buttons are
        // left to SaveDialogClickListener selectors 1 and 0.
        if (userPreferences.isDisableSaveConfirmation()) {
            saveSettings();
            finish();
        } else {
            new MaterialAlertDialogBuilder(this)
                    .setTitle(getString(R.string.alert_save_settings))
                    .setPositiveButton(getString(android.R.string.yes), new SaveDialogClickListener(this, 1))
                    .setNegativeButton(getString(android.R.string.no), new SaveDialogClickListener(this, 0))
                    .show();
        }
    }

    /**
     * Reads every control directly from the views, so it relies on onCreate having inflated the
     * layout. The first-tap switch is inverted: it shows "ignore", so a checked switch stores
     * allowFirstTap as false.
     */
    public final void saveSettings() {
        CompoundButton switchButtonFirstTap = (CompoundButton) findViewById(R.id.switchButtonFirstTap);
        CompoundButton switchButtonDisableHints = (CompoundButton) findViewById(R.id.switchButtonDisableHints);
        CompoundButton switchButtonPerformanceAllow = (CompoundButton) findViewById(R.id.switchButtonPerformanceAllow);
        // A seek bar position becomes milliseconds as progress × 100 + 100: 0 gives 100 and 4
        // gives 500. onCreate applies the reverse, (ms − 100) / 100, with integer division, so 350
        // opens as position 2 and is saved back as 300.
        int tapSpeed = (((SeekBar) findViewById(R.id.seekBarTapSpeed)).getProgress() * 100) + 100;

        UserPreferences userPreferences = UserPreferences.getInstance(getApplicationContext());
        userPreferences.setButtonStandardAllowFirstTap(!switchButtonFirstTap.isChecked());
        userPreferences.setButtonDisableHints(switchButtonDisableHints.isChecked());
        userPreferences.setButtonPerformanceModeAllow(switchButtonPerformanceAllow.isChecked());
        userPreferences.setButtonStandardTapSpeed(tapSpeed);
        // Preferences are persisted before the result is set, so the caller finds the stored
        // values when it handles the result.
        userPreferences.savePreferences(getApplicationContext());

        Intent data = new Intent();
        data.putExtra("buttonPerformanceSet", performanceSet);

        // The result has to be set before finish() for the caller to receive RESULT_OK and the
        // extra.
        setResult(RESULT_OK, data);

        finish();
    }

    /**
     * Uses the same conversion as saveSettings: value 3 shows "400" followed by the localised msec
     * string.
     */
    public final void updateTapSpeedLabel(int value) {
        int progress = (value * 100) + 100;
        ((TextView) findViewById(R.id.textViewTapSpeed)).setText(progress + " " + getString(R.string.msec));
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Up always saves, skipping the confirmation that back may show.
        if (item.getItemId() == android.R.id.home) {
            saveSettings();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_button_mode_settings);
        Toolbar toolbar =  (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getResources().getString(R.string.settings));

        int colorPrimary = ContextCompat.getColor(this, R.color.toolbarTab);
        CommonHelper.setStatusBarColor(getWindow(), colorPrimary, false);
        toolbar.setBackgroundColor(colorPrimary);

        //Initialize vars

        UserPreferences userPreferences = UserPreferences.getInstance(getApplicationContext());

        View switchView = findViewById(R.id.switchButtonFirstTap);
        // Passes the negation of allowFirstTap, matching the inversion in saveSettings.
        DialogUtils.bindSwitchRow(findViewById(R.id.relativeButtonIgnoreFirstTap), switchView, !userPreferences.isButtonStandardAllowFirstTap());

        SeekBar seekBar = (SeekBar) findViewById(R.id.seekBarTapSpeed);
        // The listener is attached before setProgress, so it may be notified of the initial
        // position as well.
        seekBar.setOnSeekBarChangeListener(new TapSpeedSeekListener(this, 2));

        seekBar.setProgress((userPreferences.getButtonStandardTapSpeed() - 100) / 100);
        // The bar and the label get the same converted value, so they agree when the screen opens.
        updateTapSpeedLabel((userPreferences.getButtonStandardTapSpeed() - 100) / 100);

        switchView = findViewById(R.id.switchButtonDisableHints);
        DialogUtils.bindSwitchRow(findViewById(R.id.relativeButtonDisableHints), switchView, userPreferences.isButtonDisableHints());

        switchView = findViewById(R.id.switchButtonPerformanceAllow);
        DialogUtils.bindSwitchRow(findViewById(R.id.relativeButtonPerformanceAllow),
                switchView, userPreferences.isButtonPerformanceModeAllow(), new DeveloperModeListener(this, 9), null);

        // Mode 1 hides the tap speed and hints rows, and mode 2 hides the ignore first tap row.
        // Any other mode shows all three.
        int buttonMode = userPreferences.getEffectiveButtonMode();
        AppSettings appSettings = AppSettings.instance;
        if (buttonMode == 1) {
            DialogUtils.setViewVisibility(View.GONE, findViewById(R.id.relativeButtonTapSpeed));
            DialogUtils.setViewVisibility(View.GONE, findViewById(R.id.relativeButtonDisableHints));
        }

        if (userPreferences.getEffectiveButtonMode() == 2) {
            DialogUtils.setViewVisibility(View.GONE, findViewById(R.id.relativeButtonIgnoreFirstTap));
        }

        // The performance row stays visible only when isZdOrLdDevice is true; the early return
        // skips the hiding below.
        if (userPreferences.isZdOrLdDevice()) {
            String value = Constants.value;
            return;
        }
        DialogUtils.setViewVisibility(View.GONE, findViewById(R.id.relativeButtonPerformanceAllow));

    }

}
