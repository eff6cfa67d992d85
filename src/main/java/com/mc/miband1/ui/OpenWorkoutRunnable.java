/*
 * Starts or resumes workout tracking from the main screen.
 */
package com.mc.miband1.ui;

import android.content.Intent;

import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.ui.workouts.WorkoutNewActivity;

/**
 * Opens the new workout screen unless a workout session is active.
 */
public final class OpenWorkoutRunnable implements Runnable {

    public final MainAppActivity activity;

    public OpenWorkoutRunnable(MainAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        MainAppActivity localActivity = activity;
        // Nothing happens until the pager exists and carries a MainPagerAdapter.
        if (localActivity.viewPager == null || !(localActivity.viewPager.getAdapter() instanceof MainAppActivity.MainPagerAdapter)) {
            return;
        }
        MainAppActivity.MainPagerAdapter adapter = (MainAppActivity.MainPagerAdapter) localActivity.viewPager.getAdapter();
        UserPreferences instance = UserPreferences.getInstance(localActivity.getApplicationContext());
        // An active session goes through startWorkoutIfReady and returns, so the new-workout
        // screen is not opened.
        if (instance.isWorkoutSession()) {
            localActivity.startWorkoutIfReady();
            return;
        }
        // Otherwise WorkoutNewActivity opens, and its result returns to the activity under request
        // code 10033.
        localActivity.startActivityForResult(new Intent(localActivity, WorkoutNewActivity.class), 10033);
    }
}
