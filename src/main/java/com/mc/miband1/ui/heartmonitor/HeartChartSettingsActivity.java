/*
 * Settings screen for the heart-rate chart. onCreate builds a chart-type picker from five labels,
 * five switches that start from UserPreferences, and two numeric fields for the optimization
 * thresholds in percent and minutes. The picker and switches pass changes to ItemSelectHandler and
 * HeartToggleHandler instances, each built with this activity and an integer code. The two text
 * fields are not saved while typing: onStop parses them and then saves the preferences.
 */
package com.mc.miband1.ui.heartmonitor;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.mc.miband1.R;
import com.mc.miband1.model.UserPreferences;

import unnamed.BaseActivity2;
import unnamed.HeartToggleHandler;
import unnamed.CommonHelper;
import unnamed.ItemSelectHandler;
import unnamed.DialogUtils;
import unnamed.DelayCallback;
import unnamed.UiUtils;

public class HeartChartSettingsActivity extends BaseActivity2 {

    public static final int INITIAL_CODE = 0;

    /**
     * These are kept as fields because onStop reads them long after onCreate assigned them.
     */
    public EditText diffPercInput, diffMinutesInput;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The keyboard is kept hidden at start, even though the screen contains editable numeric
        // fields.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        UiUtils.applyThemeMode(this);

        setContentView(R.layout.activity_heart_chart_settings);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.chart_settings);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        int toolbarTabColorId = ContextCompat.getColor(this, R.color.toolbarTab);
        CommonHelper.setStatusBarColor(getWindow(), toolbarTabColorId, false);
        toolbar.setBackgroundColor(toolbarTabColorId);

        UserPreferences userPreferences = UserPreferences.getInstance(getApplicationContext());

        // The array order sets the positions the picker lists, so reordering it changes which
        // label sits at each index; index 0 uses the default label.
        String[] chartTypeLabels = new String[5];
        chartTypeLabels[0] = getString(R.string.caller_name_field_default);
        chartTypeLabels[1] = getString(R.string.heart_chart_type_interval_min_max_line);
        chartTypeLabels[2] = getString(R.string.heart_chart_type_interval_min_max_filled);
        chartTypeLabels[3] = getString(R.string.heart_chart_type_line_filled);
        chartTypeLabels[4] = getString(R.string.heart_chart_type_line);

        DialogUtils.setupSpinner(this,
                findViewById(R.id.relativeHeartChartType),
                new ItemSelectHandler(this, 4),
                chartTypeLabels,
                0,
                findViewById(R.id.textViewHeartChartTypeValue),
                new DelayCallback(this, 12));

        DialogUtils.setupSwitch(
                findViewById(R.id.relativeHeartHideWorkoutData),
                findViewById(R.id.switchHeartHideWorkoutData),
                userPreferences.isHeartGraphHideWorkouts(),
                new HeartToggleHandler(this, 0),
                null);

        // Inverted mapping: the "hide sleep" switch is on when the stored show-sleep flag is
        // false.
        DialogUtils.setupSwitch(
                findViewById(R.id.relativeHeartHideSleepData),
                findViewById(R.id.switchHeartHideSleepData),
                !userPreferences.isHeartShowSleepData(),
                new HeartToggleHandler(this, 1),
                null);

        DialogUtils.setupSwitch(
                findViewById(R.id.relativeHeartHideFailedReads),
                findViewById(R.id.switchHeartHideFailedReads),
                userPreferences.isHeartHideFailedReads(),
                new HeartToggleHandler(this, 2),
                null);

        DialogUtils.setupSwitch(
                findViewById(R.id.relativeHeartShowAverageLine),
                findViewById(R.id.switchHeartShowAverageLine),
                userPreferences.isHeartShowAverageLine(),
                new HeartToggleHandler(this, 3),
                null);

        DialogUtils.setupSwitch(
                findViewById(R.id.relativeHeartOptimizeData),
                findViewById(R.id.switchHeartOptimizeData),
                userPreferences.isHeartGraphHideDiff(),
                new HeartToggleHandler(this, 4),
                null);

        // The container's visibility is set from the stored hide-diff flag at creation time.
        findViewById(R.id.containerHeartOptimizeData).setVisibility(UserPreferences.getInstance(getApplicationContext()).isHeartGraphHideDiff() ? View.VISIBLE : View.GONE);

        diffPercInput = findViewById(R.id.editTextHeartOptimizeDiffPerc);

        // Both fields show the stored integers as plain text, so whatever the user types is read
        // back as text in onStop.
        diffPercInput.setText(String.valueOf(userPreferences.getHeartOptimizeDiffPerc()));

        diffMinutesInput = findViewById(R.id.editTextHeartOptimizeDiffMinutes);

        diffMinutesInput.setText(String.valueOf(userPreferences.getHeartOptimizeDiffMinutes()));
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onStop() {
        super.onStop();

        UserPreferences userPreferences = UserPreferences.getInstance(getApplicationContext());

        // Each field is parsed in its own try block, so an invalid entry leaves only that
        // preference unchanged. For example, an empty field or "abc" throws NumberFormatException,
        // while "-5" parses and is stored as given.
        try {
            int diffPerc = Integer.parseInt(diffPercInput.getText().toString());

            userPreferences.setHeartOptimizeDiffPerc(diffPerc);
        } catch (Exception ex) {
            // Treat the error silently
        }

        try {
            int diffMinutes = Integer.parseInt(diffMinutesInput.getText().toString());

            userPreferences.setHeartOptimizeDiffMinutes(diffMinutes);
        } catch (Exception ex) {
            // Treat the error silently
        }

        // The save runs even when both parses failed, so any other values already set in
        // UserPreferences are still written.
        userPreferences.savePreferences(getApplicationContext());
    }
}
