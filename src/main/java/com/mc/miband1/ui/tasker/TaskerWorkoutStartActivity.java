/*
 * Workout start plug-in screen. It swaps in its own layout through getLayoutId, so the base
 * onCreate inflates the sectioned layout and wires the value row before this onCreate attaches the
 * section headers.
 */
package com.mc.miband1.ui.tasker;

import android.os.Bundle;
import android.widget.ImageView;

import com.mc.miband1.R;

import unnamed.ContainerToggleListener;

/**
 * Plug-in action edit screen that starts a workout, under "com.mc.miband.extra.WORKOUT_START".
 * Its distance, timer, heart and more sections fold open and shut by their headers.
 */
public class TaskerWorkoutStartActivity extends TaskerPluginActivity {

    @Override
    protected String getExtraKey() {
        return "com.mc.miband.extra.WORKOUT_START";
    }

    @Override
    protected int getInputKind() {
        return 26;
    }

    /**
     * The base onCreate calls this before any lookup, so this layout must still hold the base
     * screen's toolbar and value row ids.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_tasker_workout_start;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The two arrays pair by index, so headers and arrows must keep the same order and length.
        int[] headers = {R.id.relativeDistanceHeader, R.id.relativeTimerHeader, R.id.relativeHeartHeader, R.id.relativeMoreHeader};
        int[] arrows = {R.id.imageViewDistanceArrow, R.id.imageViewTimerArrow, R.id.imageViewHeartArrow, R.id.imageViewMoreArrow};
        for (int i = 0; i < headers.length; i++) {
            ImageView arrow = findViewById(arrows[i]);
            // Every arrow gets tag 0 before its header's listener is attached, so each section
            // starts from the same state.
            arrow.setTag(0);
            findViewById(headers[i]).setOnClickListener(new ContainerToggleListener(this, arrow, i));
        }
    }
}
