/*
 * Restores the main screen's tab, deciding in order. Floating buttons are refreshed for the first
 * fragment; an active workout then only sets keep-screen-on; a heart monitor with interval 1
 * forces the DataListUtils page. Otherwise tabIndex is selected, with an optional nested page set
 * by ScrollPagerRunnable.
 */
package com.mc.miband1.ui;

import android.os.Handler;
import android.os.Looper;

import com.mc.miband1.model.UserPreferences;

import unnamed.DataListUtils;

/**
 * Restores currently selected tab and optional nested page.
 */
public final class SelectTabRunnable implements Runnable {

    public final int tabIndex;
    /**
     * Nested page for ScrollPagerRunnable; a negative value skips that step.
     */
    public final int fallbackIndex;
    public final MainAppActivity activity;

    public SelectTabRunnable(MainAppActivity activity, int tabIndex, int fallbackIndex) {
        this.tabIndex = tabIndex;
        this.fallbackIndex = fallbackIndex;
        this.activity = activity;
    }

    @Override
    public void run() {
        MainAppActivity localActivity = activity;
        // Any exception ends the restore silently.
        try {
            if (localActivity.viewPager == null || !(localActivity.viewPager.getAdapter() instanceof MainAppActivity.MainPagerAdapter)) {
                return;
            }
            MainAppActivity.MainPagerAdapter adapter = (MainAppActivity.MainPagerAdapter) localActivity.viewPager.getAdapter();
            localActivity.updateFloatingButtons(adapter.getFirstFragment());

            UserPreferences instance = UserPreferences.getInstance(localActivity.getApplicationContext());
            if (instance.isWorkoutSession()) {
                // The screen is kept on only while the activity is resumed, and no tab changes
                // during a workout.
                localActivity.setKeepScreenOn(localActivity.isResumed);
                return;
            }
            if (instance.isHeartMonitorEnabled() && instance.getHeartMonitorInterval() == 1) {
                adapter.selectTabByClass(localActivity.viewPager, DataListUtils.class);
                return;
            }
            if (tabIndex < 0) {
                return;
            }
            // E.g. tabIndex 2 with fallbackIndex 1 shows page 2 now and nested page 1 after 300 ms
            // on the main looper, while tabIndex -1 leaves the page as it is.
            localActivity.viewPager.setCurrentItem(tabIndex, false);
            if (fallbackIndex >= 0) {
                new Handler(Looper.getMainLooper()).postDelayed(new ScrollPagerRunnable(this, fallbackIndex), 300);
            }
        } catch (Exception e) {
        }
    }
}
