package com.mc.miband1.ui;

/**
 * Posted after the main pager was switched to the workouts tab: refreshes the page then shown,
 * once its fragment exists.
 */
public final class VibrationPattern implements Runnable {
    public final MainAppActivity activity;
    public final MainAppActivity.MainPagerAdapter adapter;

    public VibrationPattern(MainAppActivity activity, MainAppActivity.MainPagerAdapter adapter) {
        this.activity = activity;
        this.adapter = adapter;
    }

    @Override
    public final void run() {
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        adapter.refreshCurrentFragment();
    }
}
