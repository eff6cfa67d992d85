/*
 * Edits one exercise. onCreate resolves the TrackPoint from a UserPreferences transient key and
 * falls back to a new one when the key is absent or names another type, then applies the start and
 * end extras. A value typed in the dialog is parsed and passed to WorkoutSliderListener.
 * applyChanges serialises the exercise with Gson and finishes with RESULT_OK.
 */
package com.mc.miband1.ui.workouts;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.gson.Gson;
import com.mc.miband1.R;
import com.mc.miband1.model.UserPreferences;

import unnamed.BaseActivity2;
import unnamed.DialogUtils;
import unnamed.MessageHandler;
import unnamed.TrackPoint;
import unnamed.WorkoutDialogClickListener;
import unnamed.WorkoutSliderListener;

/**
 * Adds one exercise to the running workout. The exercise arrives under "exercise" as a
 * UserPreferences transient key, its time span under "start" and "end"; the edited exercise goes
 * back as JSON under "exercise". Leaving asks whether to keep the changes.
 */
public class WorkoutAddExerciseActivity extends BaseActivity2 {

    public static final int REQUEST_CODE = 10080;

    public TrackPoint exercise;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_workout_add_exercise);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.workout_add_exercise));

        String key = getIntent().getStringExtra("exercise");
        // A missing key skips the lookup, and instanceof below turns both null and a wrong type
        // into a fresh TrackPoint.
        Object object = key == null ? null : UserPreferences.getInstance(getApplicationContext()).getTransientObj(key);
        exercise = object instanceof TrackPoint ? (TrackPoint) object : new TrackPoint();
        // Each default is the exercise's own time, so an absent extra keeps the value it already
        // had.
        exercise.setStartTime(getIntent().getLongExtra("start", exercise.getStartTime()));
        exercise.setEndTime(getIntent().getLongExtra("end", exercise.getEndTime()));

        // Created once and shared by every dialog the value row opens.
        WorkoutSliderListener valueListener = new WorkoutSliderListener(this, 0);
        findViewById(R.id.relativeExerciseValue).setOnClickListener(v ->
                DialogUtils.showInputDialog(this, getString(R.string.value), "", "", new MessageHandler() {
                    @Override
                    public void handle(String text) {
                        try {
                            // The comma is swapped so "12,5" parses as 12.5; input that still
                            // fails to parse is dropped.
                            valueListener.onValue(Float.parseFloat(text.replace(',', '.')));
                        } catch (NumberFormatException e) {
                            // The value stays as it was.
                        }
                    }
                }));
    }

    /** Returns the exercise as JSON to the caller and closes. */
    public final void applyChanges(boolean showMessage) {
        Intent data = new Intent();
        // The same "exercise" key that brought in a transient-object key now carries JSON, so the
        // caller must read it as JSON.
        data.putExtra("exercise", new Gson().toJson(exercise));
        // The result is set before finish so the caller receives it.
        setResult(Activity.RESULT_OK, data);
        finish();
    }

    @Override
    public void handleBackPressed() {
        // Yes and No pass 1 and 0 to the same listener class.
        new MaterialAlertDialogBuilder(this)
                .setTitle(getString(R.string.alert_save_settings))
                .setPositiveButton(getString(android.R.string.yes), new WorkoutDialogClickListener(this, 1))
                .setNegativeButton(getString(android.R.string.no), new WorkoutDialogClickListener(this, 0))
                .show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The up arrow goes through the same save prompt as back.
            handleBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
