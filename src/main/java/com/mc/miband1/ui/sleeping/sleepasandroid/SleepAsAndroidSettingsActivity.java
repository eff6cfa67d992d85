/*
 * Builds a settings screen whose switch rows start from stored UserPreferences values and whose
 * dependent rows appear or hide as those switches change. onCreate sets up the toolbar, binds each
 * switch row with its starting value and a listener object, then calls the matching refresh method
 * once. Each refresh method reads only the current checked state of a switch in the view hierarchy
 * and sets the visibility of the rows tied to it. The refresh methods need the content view to be
 * set, so they work only after onCreate has called setContentView.
 */
package com.mc.miband1.ui.sleeping.sleepasandroid;

import androidx.core.content.ContextCompat;
import androidx.appcompat.app.AppCompatActivity;

import android.os.Bundle;
import androidx.appcompat.widget.Toolbar;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import com.mc.miband1.R;
import com.mc.miband1.model.UserPreferences;

import unnamed.LicenseChecker;
import unnamed.UiUtils;
import d.f.a.i.u.b.CustomAlarmVibrationClickListener;
import d.f.a.i.u.b.CustomAlarmVibrationToggleListener;
import d.f.a.i.u.b.DisableAlarmsToggleListener;
import d.f.a.i.u.b.HeartIntervalGetter;
import d.f.a.i.u.b.HeartIntervalSetter;
import d.f.a.i.u.b.HeartMonitorToggleListener;
import d.f.a.i.u.b.SnoozeToggleListener;
import unnamed.CommonHelper;
import unnamed.DialogUtils;

public class SleepAsAndroidSettingsActivity extends AppCompatActivity {

    /**
     * Static entry points that take the activity and run one refresh method each, so code holding
     * only an activity reference can update the dependent rows after a switch changes.
     */
    public static void onHeartMonitorChanged(SleepAsAndroidSettingsActivity activity) {
        activity.refreshHeartInterval();
    }

    public static void onCustomAlarmVibrationChanged(SleepAsAndroidSettingsActivity activity) {
        activity.refreshCustomAlarmVibration();
    }

    public static void onDisableAlarmsChanged(SleepAsAndroidSettingsActivity activity) {
        activity.refreshAlarmRows();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        UiUtils.applyThemeMode(this);
        setContentView(R.layout.activity_sleep_as_android_settings);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getResources().getString(R.string.sleep_as_android_title));
        int toolbarColor = ContextCompat.getColor(this, R.color.toolbarTab);
        CommonHelper.setStatusBarColor(getWindow(), toolbarColor);
        toolbar.setBackgroundColor(toolbarColor);

        final UserPreferences userPreferences = UserPreferences.getInstance(getApplicationContext());

        // The warning text is shown only when the sleep heart preference is on, and hidden with
        // GONE otherwise, so it takes no layout space.
        if (userPreferences.isSleepHeart()) {
            findViewById(R.id.textViewHeartMonitorSleepAssistanceWarning).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.textViewHeartMonitorSleepAssistanceWarning).setVisibility(View.GONE);
        }

        // The initial checked value is inverted from the disable preference. For example, if
        // isSleepAsAndroidHeartMonitorDisable is true, the switch starts unchecked and
        // refreshHeartInterval then hides the interval container.
        DialogUtils.bindSwitchRow(
                findViewById(R.id.relativeDisplayHeartRate),
                findViewById(R.id.switchHeartMonitor),
                !userPreferences.isSleepAsAndroidHeartMonitorDisable(),
                new HeartMonitorToggleListener(this), null);
        // The refresh reads the switch and not the preference, so it comes after the row is bound.
        refreshHeartInterval();

        // The interval value is read and written only through the getter and setter objects given
        // to the picker. The custom text view shows the result with the minutes label.
        DialogUtils.bindNumberPicker(
                findViewById(R.id.containerHeartInterval),
                this,
                getString(R.string.minutes),
                new HeartIntervalGetter(this),
                new HeartIntervalSetter(this),
                findViewById(R.id.textViewHeartIntervalCustom),
                getString(R.string.minutes));

        DialogUtils.bindSwitchRow(
                findViewById(R.id.relativeSnoozeAlarm),
                findViewById(R.id.switchSnoozeAlarm),
                userPreferences.isSleepAsAndroidSnoozeButton(),
                new SnoozeToggleListener(this), null);

        DialogUtils.bindSwitchRow(
                findViewById(R.id.relativeCustomAlarmVibration),
                findViewById(R.id.switchCustomAlarmVibration),
                userPreferences.isSleepAsAndroidCustomAlarmVibrationEnabled(),
                new CustomAlarmVibrationToggleListener(this), null);
        refreshCustomAlarmVibration();

        findViewById(R.id.buttonCustomAlarmVibration).setOnClickListener(new CustomAlarmVibrationClickListener(this));

        DialogUtils.bindSwitchRow(
                findViewById(R.id.relativeDisableAlarms),
                findViewById(R.id.switchDisableAlarms),
                userPreferences.isSleepAsAndroidDisableAlarms(),
                new DisableAlarmsToggleListener(this), null);
        // Runs after binding so the snooze and vibration rows, together with their divider lines,
        // start hidden when alarms are disabled.
        refreshAlarmRows();

        // When the license state equals LicenseChecker.lockedCode(2098), every view under rootView
        // tagged proBand is hidden.
        if (new LicenseChecker().getLicenseState(this, false) == LicenseChecker.lockedCode(2098)) {
            for (View view : CommonHelper.findViewsByTag((ViewGroup) findViewById(R.id.rootView), "proBand")) view.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the screen directly and returns false, so the key event is reported as not
        // consumed instead of going to the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar up arrow finishes the activity the same way Back does.
        if (id == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    public final void refreshCustomAlarmVibration() {
        // The vibration pattern button is visible only while the custom vibration switch is
        // checked.
        if (((CompoundButton)findViewById(R.id.switchCustomAlarmVibration)).isChecked())
            findViewById(R.id.buttonCustomAlarmVibration).setVisibility(View.VISIBLE);
        else
            findViewById(R.id.buttonCustomAlarmVibration).setVisibility(View.GONE);
    }

    public final void refreshHeartInterval() {
        if (((CompoundButton)findViewById(R.id.switchHeartMonitor)).isChecked())
            findViewById(R.id.containerHeartInterval).setVisibility(View.VISIBLE);
        else
            findViewById(R.id.containerHeartInterval).setVisibility(View.GONE);
    }

    public final void refreshAlarmRows() {
        // Disabling alarms hides both dependent rows and their separator lines together, so no
        // orphan divider is left on screen.
        if (((CompoundButton)findViewById(R.id.switchDisableAlarms)).isChecked()) {
            findViewById(R.id.relativeSnoozeAlarm).setVisibility(View.GONE);
            findViewById(R.id.lineSnoozeAlarm).setVisibility(View.GONE);

            findViewById(R.id.relativeCustomAlarmVibration).setVisibility(View.GONE);
            findViewById(R.id.lineCustomAlarmVibration).setVisibility(View.GONE);
        } else {
            findViewById(R.id.relativeSnoozeAlarm).setVisibility(View.VISIBLE);
            findViewById(R.id.lineSnoozeAlarm).setVisibility(View.VISIBLE);

            findViewById(R.id.relativeCustomAlarmVibration).setVisibility(View.VISIBLE);
            findViewById(R.id.lineCustomAlarmVibration).setVisibility(View.VISIBLE);
        }
    }
}
