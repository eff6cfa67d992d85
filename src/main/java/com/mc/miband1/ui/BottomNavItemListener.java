/*
 * Switches the activity's main pager when a bottom navigation item is chosen, by matching the menu
 * item id against the adapter's tab list.
 */
package com.mc.miband1.ui;

import android.view.MenuItem;

import com.google.android.material.navigation.NavigationBarView;

import java.util.ArrayList;

import unnamed.Analytics;

/**
 * Handles bottom navigation item selection callback.
 */
public final class BottomNavItemListener implements NavigationBarView.OnItemSelectedListener {

    public final MainAppActivity.MainPagerAdapter adapter;
    public final MainAppActivity activity;

    public BottomNavItemListener(MainAppActivity activity, MainAppActivity.MainPagerAdapter adapter) {
        this.adapter = adapter;
        this.activity = activity;
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        var pagerAdapter = adapter;
        var items = pagerAdapter.tabs;
        int itemId = item.getItemId();

        MainAppActivity.TabInfo foundTab = null;
        if (items != null) {
            for (MainAppActivity.TabInfo tab : items) {
                if (tab.id == itemId) {
                    foundTab = tab;
                    break;
                }
            }
        }
        // An id with no matching tab returns false, which tells the navigation bar not to mark the
        // item as selected.
        if (foundTab == null) {
            return false;
        }

        activity.isDrawerOpenPending = true;

        int targetPosition = 0;
        if (items != null) {
            targetPosition = resolveTabIndex(items, item.getItemId());
        }
        // The analytics event name ends with the tab's icon resource value, not its position.
        Analytics.logEvent(activity.getApplicationContext(), "tabBottomMain" + foundTab.iconRes, null);
        // Passing false jumps straight to the page without a smooth scroll.
        activity.viewPager.setCurrentItem(targetPosition, false);
        return true;
    }

    /**
     * Returns the position of the first tab whose id equals selectedId, e.g. ids [a, b, c] with b
     * selected gives 1; no match gives items.size(). onNavigationItemSelected only calls it after
     * such a tab was found.
     */
    private int resolveTabIndex(ArrayList<MainAppActivity.TabInfo> items, int selectedId) {
        if (items == null) {
            return 0;
        }
        for (int i = 0; i < items.size(); i++) {
            MainAppActivity.TabInfo tab = items.get(i);
            if (tab.id == selectedId) {
                return i;
            }
        }
        return items.size();
    }
}
