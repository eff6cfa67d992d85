/*
 * Edits the idle alert settings: the interval, the morning and afternoon time windows, and the
 * vibration pattern. The four time fields open pickers through TimeClickListener instances indexed
 * 0 to 3. saveIdleAlertSettings checks the stored times, parses the interval, persists, broadcasts
 * and closes. Back either saves at once or asks first, depending on the auto-save preference,
 * while the home arrow always saves. onActivityResult refreshes the vibration bar after the
 * pattern has been edited.
 */
package com.mc.miband1.ui.tools;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.mc.miband1.R;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.ui.customVibration.CustomVibrationBar;

import java.text.SimpleDateFormat;

import unnamed.ClickHandler;
import unnamed.BaseActivity2;
import unnamed.CommonHelper;
import unnamed.SaveDialogClickListener;
import unnamed.TimeClickListener;
import unnamed.DialogUtils;
import unnamed.UiUtils;

public class IdleAlertActivity extends BaseActivity2 {

    @Override
    public final void handleBackPressed() {
        UserPreferences userPreferences =
                UserPreferences.getInstance(IdleAlertActivity.this.getApplicationContext());

        // finish here closes the screen even when saveIdleAlertSettings stopped at the
        // invalid-times check and shows its toast.
        if(userPreferences.isAutoSaveSettings()) {
            saveIdleAlertSettings();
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
     * The validity check reads times already held in preferences, not the text fields. On failure
     * it shows a toast and returns, so nothing is saved and no broadcast or finish happens.
     */
    public final void saveIdleAlertSettings() {
        UserPreferences userPreferences =
                UserPreferences.getInstance(getApplicationContext());

        if (userPreferences.hasInvalidIdleAlertTimes()) {
            Toast.makeText(IdleAlertActivity.this, R.string.idle_alert_wrong_values, Toast.LENGTH_LONG).show();
            return;
        }

        final EditText editTextIdleAlertInterval = (EditText) findViewById(R.id.editTextIdleAlertInterval);

        // Empty or non-numeric text makes parseInt throw, and the stored interval is then kept.
        // For example, "" leaves the old value, while "45" stores 45.
        try {
            userPreferences.setIdleAlertInterval(Integer.parseInt(editTextIdleAlertInterval.getText().toString()));
        } catch (Exception ex) {
            //Not important, just use last value.
        }

        // Preferences are saved before the broadcasts, so any receiver reading them sees the new
        // values.
        userPreferences.savePreferences(getApplicationContext());

        CommonHelper.sendAction(getApplicationContext(), "b780d33a-0fc3-401f-bfff-95943cfe9f66");

        // With extended features, a second broadcast carries idleAlertOnly set to true.
        if (userPreferences.supportsExtendedFeatures()) {
            Intent initIntent = new Intent("1abd2224-65f9-4c5d-a6df-d72acc4b493c");
            initIntent.putExtra("idleAlertOnly", true);
            CommonHelper.sendIntent(getApplicationContext(), initIntent);
        }

        finish();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case android.R.id.home:
                // The home arrow saves directly, with no dialog, whatever the auto-save setting;
                // when the times are invalid, the screen stays open.
                saveIdleAlertSettings();
                return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 10084 with RESULT_OK reloads the idle alert pattern from preferences into
        // the vibration bar; other results leave the bar as it is.
        if (requestCode == 10084
                && resultCode == Activity.RESULT_OK) {
            ((CustomVibrationBar) findViewById(R.id.vibrationBar)).setVibratePattern(UserPreferences.getInstance(getApplicationContext()).getIdleAlertVibration().getPattern());
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UiUtils.applyThemeMode(this);
        setContentView(R.layout.activity_idle_alert);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.idle_alert));
        int toolbarColor = ContextCompat.getColor(IdleAlertActivity.this, R.color.toolbarTab);
        CommonHelper.setStatusBarColor(getWindow(), toolbarColor, false);
        toolbar.setBackgroundColor(toolbarColor);

        // The four time fields share this format and 24-hour flag. Their listeners get indices 0
        // to 3, in the order morning start, morning end, afternoon start, afternoon end.
        final boolean is24HourFormat = DateFormat.is24HourFormat(this);
        final SimpleDateFormat timeFormat = CommonHelper.getTimeFormat(3, this);
        UserPreferences userPreferences =
                UserPreferences.getInstance(getApplicationContext());

        final EditText editTextIdleAlertInterval = (EditText) findViewById(R.id.editTextIdleAlertInterval);
        editTextIdleAlertInterval.setText(String.valueOf(userPreferences.getIdleAlertInterval()));

        final EditText editTextMorningStart = (EditText) findViewById(R.id.editTextMorningStart);
        editTextMorningStart.setText(timeFormat.format(userPreferences.getIdleAlertMorningStart()));
        editTextMorningStart.setOnClickListener(new TimeClickListener(this, editTextMorningStart, timeFormat, is24HourFormat, 0));

        final EditText editTextMorningEnd = (EditText) findViewById(R.id.editTextMorningEnd);
        editTextMorningEnd.setText(timeFormat.format(userPreferences.getIdleAlertMorningEndDate()));
        editTextMorningEnd.setOnClickListener(new TimeClickListener(this, editTextMorningEnd, timeFormat, is24HourFormat, 1));

        final EditText editTextAfternoonStart = (EditText) findViewById(R.id.editTextAfternoonStart);
        editTextAfternoonStart.setText(timeFormat.format(userPreferences.getIdleAlertAfternoonStartTime()));
        editTextAfternoonStart.setOnClickListener(new TimeClickListener(this, editTextAfternoonStart, timeFormat, is24HourFormat, 2));

        final EditText editTextAfternoonEnd = (EditText) findViewById(R.id.editTextAfternoonEnd);
        editTextAfternoonEnd.setText(timeFormat.format(userPreferences.getIdleAlertAfternoonEndTime()));
        editTextAfternoonEnd.setOnClickListener(new TimeClickListener(this, editTextAfternoonEnd, timeFormat, is24HourFormat, 3));

        findViewById(R.id.relativeVibrationDefault).setOnClickListener(new ClickHandler(this, 22));

        // The vibration bar is filled only with extended features; otherwise the default-vibration
        // row is hidden.
        if (userPreferences.supportsExtendedFeatures()) {
            ((CustomVibrationBar) findViewById(R.id.vibrationBar)).setVibratePattern(UserPreferences.getInstance(getApplicationContext()).getIdleAlertVibration().getPattern());
        } else {
            DialogUtils.setVisibility(View.GONE, findViewById(R.id.relativeVibrationDefault));
        }
    }

    public final static int DEFAULT_VALUE = 0;
}
