package com.mc.miband1.ui;

import android.view.MenuItem;

import androidx.viewpager.widget.ViewPager;

/**
 * Follows the main pager: remembers which tab is shown (lastTabIndex, lastTabCount) and keeps the
 * bottom navigation's checked item on the tab the pager moved to.
 */
public final class MainPageChangeListener extends ViewPager.SimpleOnPageChangeListener {

    public final MainAppActivity activity;
    public final MainAppActivity.MainPagerAdapter adapter;

    public MainPageChangeListener(MainAppActivity activity, MainAppActivity.MainPagerAdapter adapter) {
        this.activity = activity;
        this.adapter = adapter;
    }

    @Override
    public final void onPageSelected(int position) {
        MainAppActivity.lastTabIndex = position;
        MainAppActivity.lastTabCount = adapter.getCount();
        if (position < 0 || position >= adapter.tabs.size() || activity.bottomNavigation == null) {
            return;
        }
        // Tabs without a menu item (id 0) leave the bottom navigation as it is.
        MenuItem item = activity.bottomNavigation.getMenu().findItem(adapter.tabs.get(position).id);
        if (item != null && !item.isChecked()) {
            item.setChecked(true);
        }
    }
}
