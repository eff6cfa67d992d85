/*
 * Builds the new-workout screen from the workout type list and saved preferences, and on Start
 * stores the settings and returns them. onCreate fills the type and runner spinners, binds four
 * timer fields and two count pickers, and then calls setWorkoutType for the preferred type.
 * setWorkoutType loads that type's WorkoutInfo into the GPS switch, the runner switch and the
 * runner spinner. The timer and count fields feed updateTotal, which shows the program's length.
 * startWorkout reads the switches and spinner back into the type's WorkoutInfo, saves the four
 * timers to UserPreferences and puts the info into the result.
 */
package com.mc.miband1.ui.workouts;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.mc.miband1.R;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.model2.Workout;

import java.util.ArrayList;
import java.util.Locale;

import unnamed.BaseActivity2;
import unnamed.CommonHelper;
import unnamed.TimePickerClickListener;
import unnamed.WorkoutTypeAdapter;
import unnamed.WorkoutTypeItem;

/**
 * Sets up a new workout: its type, GPS, the distance announcements (the "runner") and an interval
 * program of work and rest periods. Start returns the workout settings as a WorkoutInfo in the
 * "workout" extra of the result; the caller starts the workout with them.
 */
public class WorkoutNewActivity extends BaseActivity2 {

    public static final int sharedState;

    /** Distances in meters after which the runner assistance announces the distance. */
    private static final int[] RUNNER_DISTANCES = {50, 100, 200, 250, 500, 1000, 2000, 5000, 10000};

    static {
        sharedState = 0;
    }

    /** The workout type last chosen, so choosing it again loads nothing. */
    public int lastWorkoutType = -1;
    /** Seconds of each work period, each rest period, the rest between sets and the cool-down. */
    public int workTimer = 30;
    public int restTimer = 30;
    public int intervalTimer = 60;
    public int cooldownTimer = 300;
    /** Work and rest rounds in a set, and the number of sets. */
    public int primaryCount = 8;
    public int secondaryCount = 1;

    /**
     * Filled once in onCreate in the type spinner's order, so a spinner position indexes this list
     * directly.
     */
    private final ArrayList<WorkoutTypeItem> workoutTypes = new ArrayList<>();
    /**
     * The type whose settings startWorkout saves; every setWorkoutType call updates it, even one
     * that loads nothing.
     */
    private int workoutType;

    /** The names of the runner distances in the user's distance unit, in spinner order. */
    public static String[] getRunnerNames(Context context) {
        int unit = UserPreferences.getInstance(context).getDistanceUnit();
        String[] names = new String[RUNNER_DISTANCES.length];
        // Distances stay in meters and only their labels follow the unit; position i in the result
        // stands for RUNNER_DISTANCES[i].
        for (int i = 0; i < RUNNER_DISTANCES.length; i++) {
            names[i] = CommonHelper.formatDistanceString(RUNNER_DISTANCES[i], unit, context, Locale.getDefault(), true, false);
        }
        return names;
    }

    /** The spinner position of a runner distance; 0 for a distance not in the list. */
    public static int getRunnerIndex(int runner) {
        for (int i = 0; i < RUNNER_DISTANCES.length; i++) {
            if (RUNNER_DISTANCES[i] == runner) {
                return i;
            }
        }
        // A stored distance that is not in the list, such as 300, selects position 0, the 50 m
        // entry.
        return 0;
    }

    /** The runner distance chosen at position of a spinner filled with getRunnerNames. */
    public static int getRunnerFromSpinner(Spinner spinner, int position) {
        // An empty selection (position -1), or a position past the array or past the spinner's
        // items, falls back to 50 m.
        if (position < 0 || position >= RUNNER_DISTANCES.length || position >= spinner.getCount()) {
            return RUNNER_DISTANCES[0];
        }
        return RUNNER_DISTANCES[position];
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_workout_new);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        UserPreferences prefs = UserPreferences.getInstance(getApplicationContext());

        this.workoutTypes.addAll(Workout.getWorkoutsList(this));
        ArrayList<String> typeNames = new ArrayList<>();
        // Stays 0, the first type, when the preferred type is not in the list; if the type appears
        // more than once, the last match wins.
        int selected = 0;
        for (int i = 0; i < this.workoutTypes.size(); i++) {
            int type = this.workoutTypes.get(i).workoutType;
            typeNames.add(Workout.getWorkoutTypeName(this, type));
            if (type == prefs.getWorkoutType()) {
                selected = i;
            }
        }
        Spinner typeSpinner = findViewById(R.id.spinnerWorkoutType);
        ArrayAdapter<String> typeAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, typeNames);
        typeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        typeSpinner.setAdapter(typeAdapter);
        // If the spinner later reports this initial position to the listener, setWorkoutType finds
        // the same type in lastWorkoutType and loads nothing again.
        typeSpinner.setSelection(selected, false);
        typeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Positions map straight into workoutTypes because typeNames was built in the same
                // order.
                setWorkoutType(WorkoutNewActivity.this.workoutTypes.get(position).workoutType);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        Spinner runnerSpinner = findViewById(R.id.spinnerWorkoutAssistanceRunner);
        ArrayAdapter<String> runnerAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, getRunnerNames(this));
        runnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        runnerSpinner.setAdapter(runnerAdapter);
        CompoundButton runnerSwitch = findViewById(R.id.switchWorkoutAssistanceRunner);
        // The spinner shows only while runner announcements are on; setWorkoutType sets the same
        // visibility when it loads a type.
        runnerSwitch.setOnCheckedChangeListener((button, checked) -> runnerSpinner.setVisibility(checked ? View.VISIBLE : View.GONE));

        // Each field gets its own mode number, 0 to 3, for TimePickerClickListener. The starting
        // seconds go into both the tag and the text.
        bindTimer(R.id.editTextWorkTimer, this.workTimer, 0);
        bindTimer(R.id.editTextRestTimer, this.restTimer, 1);
        bindTimer(R.id.editTextIntervalTimer, this.intervalTimer, 2);
        bindTimer(R.id.editTextCooldownTimer, this.cooldownTimer, 3);
        // Passing true binds primaryCount (rounds) and false binds secondaryCount (sets).
        bindCount(R.id.numberPickerRounds, this.primaryCount, true);
        bindCount(R.id.numberPickerSets, this.secondaryCount, false);

        // Runs after the runner spinner has its adapter, because setWorkoutType selects a position
        // in it. It needs at least one workout type, since get on an empty list throws.
        setWorkoutType(this.workoutTypes.get(selected).workoutType);
        findViewById(R.id.buttonWorkoutStart).setOnClickListener(v -> startWorkout());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Recomputes the total each time the screen comes back, from the timer and count fields.
        updateTotal();
    }

    /** Chooses the type at position of adapter, as if picked in the type spinner. */
    public void selectWorkoutType(WorkoutTypeAdapter adapter, int position) {
        // The position refers to the adapter's own list, so the type is matched by value in
        // workoutTypes to find its spinner position.
        WorkoutTypeItem item = (WorkoutTypeItem) adapter.models.get(position);
        for (int i = 0; i < this.workoutTypes.size(); i++) {
            if (this.workoutTypes.get(i).workoutType == item.workoutType) {
                ((Spinner) findViewById(R.id.spinnerWorkoutType)).setSelection(i);
            }
        }
        // If setSelection also reaches onItemSelected, the lastWorkoutType check keeps the
        // settings from loading twice.
        setWorkoutType(item.workoutType);
        adapter.notifyDataSetChanged();
    }

    /** Shows the settings last used for type, or the general ones when it has none. */
    private void setWorkoutType(int type) {
        this.workoutType = type;
        // Choosing the shown type again keeps any unsaved edits to the switches and spinner.
        if (type == this.lastWorkoutType) {
            return;
        }
        this.lastWorkoutType = type;
        UserPreferences prefs = UserPreferences.getInstance(getApplicationContext());
        // The info can be null here, as the checks below allow; each setting then falls back to
        // the general preferences or, for GPS, to Workout.gpsSuggested.
        WorkoutInfo info = prefs.getWorkoutInfo(type, false);
        boolean gps = info != null ? info.isWorkoutGPS() : Workout.gpsSuggested(type);
        boolean runnerSet = info != null ? info.isWorkoutAssistanceRunnerSet() : prefs.getWorkoutAssistanceRunnerSet();
        int runner = info != null ? info.getWorkoutAssistanceRunner() : prefs.getWorkoutAssistanceRunner();
        ((CompoundButton) findViewById(R.id.switchWorkoutGPS)).setChecked(gps);
        ((CompoundButton) findViewById(R.id.switchWorkoutAssistanceRunner)).setChecked(runnerSet);
        Spinner runnerSpinner = findViewById(R.id.spinnerWorkoutAssistanceRunner);
        // A stored distance that is not in the list shows as the first entry.
        runnerSpinner.setSelection(getRunnerIndex(runner));
        runnerSpinner.setVisibility(runnerSet ? View.VISIBLE : View.GONE);
    }

    private void bindTimer(int id, int seconds, int mode) {
        EditText field = findViewById(id);
        // The field is not focusable, so no keyboard opens and its text changes only through the
        // click listener set below.
        field.setFocusable(false);
        field.setTag(Integer.valueOf(seconds));
        field.setText(CommonHelper.formatDuration(seconds, this));
        field.setOnClickListener(new TimePickerClickListener(this, field, mode));
        field.addTextChangedListener(new android.text.TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(android.text.Editable s) {
                // Any text change, such as a new duration written into the field, recomputes the
                // total.
                updateTotal();
            }
        });
    }

    private void bindCount(int id, int value, boolean rounds) {
        NumberPicker picker = findViewById(id);
        // Both counts stay between 1 and 99, so the total never multiplies by zero rounds or sets.
        picker.setMinValue(1);
        picker.setMaxValue(99);
        picker.setValue(value);
        // The lambda captures rounds, so the same code serves both pickers.
        picker.setOnValueChangedListener((view, oldValue, newValue) -> {
            if (rounds) {
                this.primaryCount = newValue;
            } else {
                this.secondaryCount = newValue;
            }
            updateTotal();
        });
    }

    /** Shows how long the interval program lasts: every set's rounds, the rests between sets and the cool-down. */
    private void updateTotal() {
        TextView total = findViewById(R.id.textViewIntervalTotal);
        if (total == null) {
            return;
        }
        // With the defaults, 1 set of 8 rounds of 30 s work plus 30 s rest is 480 s, with no rest
        // between sets, plus 300 s cool-down: 780 s in all. With 2 sets it is 960 + 60 + 300 =
        // 1320 s.
        int seconds = this.secondaryCount * this.primaryCount * (this.workTimer + this.restTimer)
                + Math.max(0, this.secondaryCount - 1) * this.intervalTimer + this.cooldownTimer;
        total.setText(CommonHelper.formatDuration(seconds, this));
    }

    private void startWorkout() {
        Context context = getApplicationContext();
        UserPreferences prefs = UserPreferences.getInstance(context);
        // The info returned with true is used directly, without the null check that setWorkoutType
        // makes.
        WorkoutInfo info = prefs.getWorkoutInfo(this.workoutType, true);
        info.setWorkoutType(this.workoutType);
        info.setWorkoutGPS(((CompoundButton) findViewById(R.id.switchWorkoutGPS)).isChecked());
        boolean runnerSet = ((CompoundButton) findViewById(R.id.switchWorkoutAssistanceRunner)).isChecked();
        info.setWorkoutAssistanceRunnerSet(runnerSet);
        Spinner runnerSpinner = findViewById(R.id.spinnerWorkoutAssistanceRunner);
        // Maps the spinner position back to meters; an empty selection gives 50 m.
        info.setWorkoutAssistanceRunner(getRunnerFromSpinner(runnerSpinner, runnerSpinner.getSelectedItemPosition()));
        // The timers go to the general preferences, not into info.
        prefs.setAssistanceWorkTimer(this.workTimer);
        prefs.setAssistanceRestTimer(this.restTimer);
        prefs.setAssistanceIntervalTimer(this.intervalTimer);
        prefs.setAssistanceCooldownTimer(this.cooldownTimer);
        // Persists the four timers before the result is returned.
        prefs.savePreferences(context);
        Intent data = new Intent();
        // The cast selects the Parcelable overload of putExtra.
        data.putExtra("workout", (android.os.Parcelable) info);
        setResult(RESULT_OK, data);
        finish();
    }
}
