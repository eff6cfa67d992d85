/*
 * Lets the user edit a workout that another screen has placed in UserPreferences' transient object
 * store under the key given in the "workout" extra. onCreate loads that object into the public
 * workout field, then wires each row and button to a dialog or to a helper that is given this
 * activity. After an edit, the handlers call updateViews or refreshDistance to redraw the values
 * from the field. Nothing is saved until the OK menu item calls workout.save, and leaving through
 * the home button finishes without saving.
 */
package com.mc.miband1.ui.workouts;

import android.os.Bundle;
import android.view.Menu;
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

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import unnamed.ActivityStringCallback;
import unnamed.BaseActivity2;
import unnamed.CommonHelper;
import unnamed.DialogUtils;
import unnamed.IntCallback;
import unnamed.MeasuredItem;
import unnamed.MessageHandler;
import unnamed.SpinnerSelectionListener;
import unnamed.WorkoutEditClickListener;
import unnamed.WorkoutSliderListener;
import unnamed.WorkoutTypeItem;
import unnamed.WorkoutValueListener;
import unnamed.WorkoutValueProvider;

/**
 * Edits a finished workout: title, type, times, distance, calories, pause and steps. The workout
 * comes in the "workout" extra as a UserPreferences transient object key; Save stores it and
 * returns RESULT_OK.
 */
public class WorkoutEditActivity extends BaseActivity2 {

    /**
     * Item id added in onCreateOptionsMenu and matched in onOptionsItemSelected.
     */
    private static final int MENU_SAVE = 1;

    /**
     * Set only in onCreate. It is public, and the helpers built below receive this activity, so
     * they can read it through the activity.
     */
    public Workout workout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.workout = (Workout) UserPreferences.getInstance(getApplicationContext()).getTransientObj(getIntent().getStringExtra("workout"));
        // The return is needed because finish() does not stop onCreate. Without it, the code below
        // would dereference a null workout.
        if (this.workout == null) {
            finish();
            return;
        }
        setContentView(R.layout.activity_workout_edit);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        ArrayList<WorkoutTypeItem> types = Workout.getWorkoutsList(this);
        int selected = 0;
        // Keeps the last index whose type matches the workout. If no type matches, the spinner
        // opens on index 0.
        for (int i = 0; i < types.size(); i++) {
            if (types.get(i).workoutType == this.workout.getType()) {
                selected = i;
            }
        }
        Spinner typeSpinner = findViewById(R.id.spinnerWorkoutType);
        // Overrides both the closed view and the drop-down rows so each shows the localized name
        // from Workout.getWorkoutTypeName instead of the item's toString.
        typeSpinner.setAdapter(new ArrayAdapter<WorkoutTypeItem>(this, android.R.layout.simple_spinner_item, types) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                return named(super.getView(position, convertView, parent), position);
            }

            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                return named(super.getDropDownView(position, convertView, parent), position);
            }

            private View named(View view, int position) {
                ((TextView) view).setText(Workout.getWorkoutTypeName(getContext(), getItem(position).workoutType));
                return view;
            }
        });
        // The selection is set before the listener is attached, and without animation.
        typeSpinner.setSelection(selected, false);
        typeSpinner.setOnItemSelectedListener(new SpinnerSelectionListener(8, this, typeSpinner));

        findViewById(R.id.containerWorkoutTitle).setOnClickListener(v -> DialogUtils.showInputDialog(this,
                getString(R.string.workout_set_title), "", this.workout.getTitle(), new MessageHandler() {
                    @Override
                    public void handle(String text) {
                        new ActivityStringCallback(WorkoutEditActivity.this, -1).handle(text);
                        updateViews();
                    }
                }));
        // The interval row and both recalculate buttons share one click listener class and differ
        // only in the int they pass.
        findViewById(R.id.containerWorkoutInterval).setOnClickListener(new WorkoutEditClickListener(this, 2));
        findViewById(R.id.containerWorkoutDistance).setOnClickListener(v -> editDistance());
        findViewById(R.id.buttonWorkoutDistanceRecalc).setOnClickListener(new WorkoutEditClickListener(this, 0));
        findViewById(R.id.buttonWorkoutCaloriesRecalc).setOnClickListener(new WorkoutEditClickListener(this, 1));
        // Each row's int is passed to both the value provider and the value listener that
        // bindNumber builds for it.
        bindNumber(R.id.containerWorkoutCalories, R.string.workout_calories_formula_met, 0);
        bindNumber(R.id.containerWorkoutPause, R.string.pause_for_title, 1);
        bindNumber(R.id.containerWorkoutSteps, R.string.steps, 2);
        updateViews();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // SHOW_AS_ACTION_ALWAYS keeps OK in the toolbar instead of the overflow menu.
        menu.add(0, MENU_SAVE, 0, android.R.string.ok).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == MENU_SAVE) {
            // The workout is saved before the result is set and the activity finishes.
            this.workout.save(getApplicationContext());
            setResult(RESULT_OK);
            finish();
            return true;
        }
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /** Shows every value of the workout again after one of them changed. */
    public void updateViews() {
        Workout workout = this.workout;
        // Builds a short date and time format for the default locale, and rebuilds it on every
        // refresh.
        DateFormat format = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT);
        setText(R.id.textViewWorkoutTitleValue, workout.getFullTitle(this, false));
        // new Date(long) reads the start and end values as milliseconds since the epoch.
        setText(R.id.textViewWorkoutIntervalValue, format.format(new Date(workout.getStartDateTime()))
                + " - " + format.format(new Date(workout.getEndDateTime())));
        setText(R.id.textViewCaloriesValue, String.valueOf(workout.getCalories(getApplicationContext())));
        setText(R.id.textViewWorkoutPauseValue, CommonHelper.formatDuration(workout.getPause(), this));
        setText(R.id.textViewWorkoutStepsValue, String.valueOf(workout.getStepsOnly()));
        refreshDistance();
    }

    /** Shows the distance in the user's unit. */
    public void refreshDistance() {
        int unit = UserPreferences.getInstance(getApplicationContext()).getDistanceUnit();
        setText(R.id.textViewWorkoutDistanceValue, CommonHelper.formatDistanceString(this.workout.getDistance(), unit, this, Locale.getDefault(), true, false));
    }

    private void editDistance() {
        int unit = UserPreferences.getInstance(getApplicationContext()).getDistanceUnit();
        // Converts the stored distance for display. For example, 5000 shows as 5.00 when unit is 0
        // and as about 3.11 when unit is 1, because 5000 / 1609.34 ≈ 3.107.
        float value = this.workout.getDistance() / (unit == 1 ? 1609.34f : 1000f);
        WorkoutSliderListener listener = new WorkoutSliderListener(this, 1);
        DialogUtils.showInputDialog(this, getString(R.string.workout_current_distance), "",
                String.format(Locale.US, "%.2f", value), new MessageHandler() {
                    @Override
                    public void handle(String text) {
                        try {
                            // The value is passed to the listener in the unit the user typed it
                            // in, not converted back.
                            listener.onValue(Float.parseFloat(text.replace(',', '.')));
                        } catch (NumberFormatException e) {
                            // The distance stays as it was.
                        }
                    }
                });
    }

    private void bindNumber(int rowId, int titleId, int valueType) {
        MeasuredItem current = new WorkoutValueProvider(this, valueType);
        WorkoutValueListener listener = new WorkoutValueListener(this, valueType);
        // current.size() is read inside the click handler, so each dialog opens with the value as
        // it is at the time of the click, not when the row was bound.
        findViewById(rowId).setOnClickListener(v -> DialogUtils.showNumberDialog(this, getString(titleId), "", current.size(),
                new IntCallback() {
                    @Override
                    public void onValue(int value) {
                        listener.onValue(value);
                        // Redraws all values, because the new value may change others that are
                        // shown.
                        updateViews();
                    }
                }));
    }

    private void setText(int id, CharSequence text) {
        TextView view = findViewById(id);
        // If the layout lacks a view with this id, the value is skipped instead of throwing.
        if (view != null) {
            view.setText(text);
        }
    }
}
