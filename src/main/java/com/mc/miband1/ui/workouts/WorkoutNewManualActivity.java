/*
 * Lets the user enter a past workout and saves it only when its times form a valid range. Start
 * begins one hour before the screen opened and end at the moment it opened. Tapping either label
 * opens a date dialog and then a time dialog, which edit that Calendar in place; updateViews then
 * redraws both labels. The type spinner starts on the preferred type, and SpinnerSelectionListener
 * is attached only after that selection is made. finishWorkout reads workoutType and both
 * Calendars, saves a Workout and returns RESULT_OK.
 */
package com.mc.miband1.ui.workouts;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.mc.miband1.R;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.model2.Workout;

import java.util.Calendar;

import unnamed.BaseActivity2;
import unnamed.SpinnerSelectionListener;
import unnamed.UiUtils;
import unnamed.WorkoutTypeItem;

/**
 * Adds a workout by hand: its type (SpinnerSelectionListener sets workoutType) and its start and
 * end time; finishWorkout saves it.
 */
public class WorkoutNewManualActivity extends BaseActivity2 {

    public int workoutType;
    /**
     * Both Calendars are changed in place by pickDateTime and read in milliseconds by updateViews
     * and finishWorkout.
     */
    private final Calendar start = Calendar.getInstance();
    private final Calendar end = Calendar.getInstance();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_workout_new_manual);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.workout));

        // Start defaults to one hour before end, so Save works without any edits.
        start.add(Calendar.HOUR_OF_DAY, -1);
        workoutType = UserPreferences.getInstance(getApplicationContext()).getWorkoutType();

        Spinner typeSpinner = findViewById(R.id.spinnerWorkoutType);
        ArrayAdapter<WorkoutTypeItem> adapter = new ArrayAdapter<WorkoutTypeItem>(this,
                android.R.layout.simple_spinner_item, Workout.getWorkoutsList(this)) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // In both the closed spinner and its drop-down rows, the row's default text is
                // replaced by the type's display name.
                return label(super.getView(position, convertView, parent), position);
            }

            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                return label(super.getDropDownView(position, convertView, parent), position);
            }

            private View label(View view, int position) {
                ((TextView) view).setText(Workout.getWorkoutTypeName(getContext(), getItem(position).workoutType));
                return view;
            }
        };
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        typeSpinner.setAdapter(adapter);
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.getItem(i).workoutType == workoutType) {
                // There is no break, so the last matching row wins; passing false skips the
                // animation.
                typeSpinner.setSelection(i, false);
            }
        }
        typeSpinner.setOnItemSelectedListener(new SpinnerSelectionListener(12, this, typeSpinner));

        findViewById(R.id.textViewWorkoutStartValue).setOnClickListener(v -> pickDateTime(start));
        findViewById(R.id.textViewWorkoutEndValue).setOnClickListener(v -> pickDateTime(end));
        findViewById(R.id.buttonWorkoutSave).setOnClickListener(v -> finishWorkout());
        updateViews();
    }

    private void pickDateTime(Calendar calendar) {
        new DatePickerDialog(this, (datePicker, year, month, day) -> {
            // Only the date changes here; hour and minute come from the time dialog that opens
            // next. Seconds and milliseconds keep the values from when the screen opened.
            calendar.set(year, month, day);
            new TimePickerDialog(this, (timePicker, hour, minute) -> {
                calendar.set(Calendar.HOUR_OF_DAY, hour);
                calendar.set(Calendar.MINUTE, minute);
                // The labels are redrawn only after both dialogs are confirmed.
                updateViews();
            }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), DateFormat.is24HourFormat(this)).show();
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    public final void updateViews() {
        ((TextView) findViewById(R.id.textViewWorkoutStartValue)).setText(UiUtils.formatDateTime(this, start.getTimeInMillis()));
        ((TextView) findViewById(R.id.textViewWorkoutEndValue)).setText(UiUtils.formatDateTime(this, end.getTimeInMillis()));
    }

    /** Saves the workout when it ends after it starts, and closes. */
    public final void finishWorkout() {
        // Equal or reversed times save nothing and keep the screen open, with no message.
        if (end.getTimeInMillis() <= start.getTimeInMillis()) {
            return;
        }
        new Workout(workoutType, start.getTimeInMillis(), end.getTimeInMillis(), 0, 0).save(getApplicationContext());
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
