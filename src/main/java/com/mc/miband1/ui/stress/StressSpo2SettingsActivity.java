/*
 * Shows the health monitoring settings screen, where switches for PAI, all-day SpO2, all-day
 * stress and sleep breathing are bound to their stored preference values. onCreate then hides rows
 * in a fixed sequence: device support, pro tags, license status, the launch extra, PAI support and
 * finally the health permission. Later steps can hide a row that an earlier step showed, so their
 * order matters. On close, finish broadcasts the current monitoring on/off state and interval
 * before the activity goes away.
 */
package com.mc.miband1.ui.stress;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.mc.miband1.R;
import com.mc.miband1.model.UserPreferences;

import java.util.ArrayList;

import unnamed.LicenseChecker;
import unnamed.BaseActivity2;
import unnamed.ClearDataClickListener;
import unnamed.DeviceModel;
import unnamed.CommonHelper;
import unnamed.PermissionHelper;
import unnamed.SwitchToggleListener;
import unnamed.DialogUtils;
import unnamed.UiUtils;

public class StressSpo2SettingsActivity extends BaseActivity2 {

    /**
     * The on/off state is sent as the int 11 when monitoring is enabled and 10 when it is not,
     * together with the stored interval. The values are read at close time, so any switch changes
     * made on this screen are included before super.finish runs.
     */
    @Override
    public final void finish() {
        UserPreferences userPreferences =
                UserPreferences.getInstance(StressSpo2SettingsActivity.this.getApplicationContext());
        Intent intent = CommonHelper.createIntent("6afddb33-9ec7-48a5-b644-05f55746cb41");
        if (userPreferences.isHealthMonitoringEnabled()) {
            intent.putExtra("enabled", 11);
        } else {
            intent.putExtra("enabled", 10);
        }
        intent.putExtra("userPresence", true);
        intent.putExtra("interval", userPreferences.getHealthMonitoringInterval());
        intent.putExtra("fd42ad05-8a17-4fc8-94c5-25df804e66d4", true);
        CommonHelper.sendIntent(getApplicationContext(), intent);
        super.finish();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        // The up arrow goes through finish, so the settings broadcast is sent on this path too;
        // returning true consumes the event.
        switch (menuItem.getItemId()) {
            case android.R.id.home:
                finish();

                return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UiUtils.applyThemeMode(this);
        setContentView(R.layout.activity_stress_settings);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.health_monitoring));
        int toolbarColor = ContextCompat.getColor(StressSpo2SettingsActivity.this, R.color.toolbarTab);
        CommonHelper.setStatusBarColor(getWindow(), toolbarColor, false);
        toolbar.setBackgroundColor(toolbarColor);

        // The singleton preferences supply each switch's starting state, and each
        // SwitchToggleListener is given a different index, 0 to 3, as its second argument.
        final UserPreferences userPreferences =
                UserPreferences.getInstance(getApplicationContext());

        DialogUtils.bindSwitch(findViewById(R.id.relativePAI), findViewById(R.id.switchPAI), userPreferences.isPaiEnabled(), new SwitchToggleListener(this, 0), null);
        DialogUtils.bindSwitch(findViewById(R.id.relativeSpo2), findViewById(R.id.switchSpo2), userPreferences.isSpo2AllDayEnabled(), new SwitchToggleListener(this, 1), null);
        DialogUtils.bindSwitch(findViewById(R.id.relativeStressAllDay), findViewById(R.id.switchStressAllDay), userPreferences.isStressAllDayEnabled(), new SwitchToggleListener(this, 2), null);

        // Devices without all-day SpO2 lose both the SpO2 row and its hint text.
        if (!userPreferences.isSpo2AllDaySupported(DeviceModel.fromCode(userPreferences.getDeviceType()))) {
            findViewById(R.id.textViewSpo2AllDayHint).setVisibility(View.GONE);
            DialogUtils.setVisibility(View.GONE, findViewById(R.id.relativeSpo2));
        }

        DialogUtils.bindSwitch(findViewById(R.id.relativeSleepBreathing), findViewById(R.id.switchSleepBreathing), userPreferences.isSleepBreathingEnabled(), new SwitchToggleListener(this, 3), null);

        findViewById(R.id.relativeCleanDataStress).setOnClickListener(new ClearDataClickListener(this, 0));
        findViewById(R.id.relativeCleanDataSpo2).setOnClickListener(new ClearDataClickListener(this, 1));

        // This step may hide the SpO2 row again after the check above; hiding an already hidden
        // view has no further effect.
        if (!userPreferences.isHealthMonitoringSupported(DeviceModel.fromCode(userPreferences.getDeviceType()))) {
            DialogUtils.setVisibility(View.GONE, findViewById(R.id.relativeSpo2));
            DialogUtils.setVisibility(View.GONE, findViewById(R.id.relativeStressAllDay));
            DialogUtils.setVisibility(View.GONE, findViewById(R.id.relativeSleepBreathing));
        }

        // Every view tagged "proBand" under rootView is hidden, with no condition.
        ArrayList<View> list = CommonHelper.findViewsByTag((ViewGroup) findViewById(R.id.rootView), "proBand");

        for (View view : list) {
            view.setVisibility(View.GONE);
        }

        if (new LicenseChecker().getStatus(this) == LicenseChecker.lockedCode(51)) {
            View band23addon = CommonHelper.findViewByTag((ViewGroup) findViewById(R.id.rootView), "addon23Band");
            DialogUtils.setVisibility(View.GONE, band23addon);
        }

        // The PAI row starts hidden. It is shown only when the launch intent carries the extra
        // with value 1, which also hides both clear-data rows. A missing extra reads as -1 and
        // keeps the default.
        DialogUtils.setVisibility(View.GONE, findViewById(R.id.relativePAI));

        if (getIntent() != null && getIntent().getIntExtra("4436627f-408a-43f1-a12b-983c5b501c01", -1) == 1) {
            DialogUtils.setVisibility(View.GONE, findViewById(R.id.relativeCleanDataStress));
            DialogUtils.setVisibility(View.GONE, findViewById(R.id.relativeCleanDataSpo2));
            DialogUtils.setVisibility(View.VISIBLE, findViewById(R.id.relativePAI));
        }

        // This runs after the extra check, so PAI stays hidden on unsupported setups even when the
        // intent asked for it.
        if (!userPreferences.isPaiSupported()) {
            DialogUtils.setVisibility(View.GONE, findViewById(R.id.relativePAI));
        }

        // This is the last step. Without a required permission, all four toggle rows are hidden
        // whatever the earlier checks decided, while the clear-data rows keep their state.
        if (userPreferences.requiresHealthPermission() && !PermissionHelper.hasPermission(getApplicationContext())) {
            DialogUtils.setVisibility(View.GONE, findViewById(R.id.relativeSpo2));
            DialogUtils.setVisibility(View.GONE, findViewById(R.id.relativeStressAllDay));
            DialogUtils.setVisibility(View.GONE, findViewById(R.id.relativePAI));
            DialogUtils.setVisibility(View.GONE, findViewById(R.id.relativeSleepBreathing));
        }
    }
}
