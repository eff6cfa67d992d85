/*
 * Second step of OpenFragmentRunnable: after the main pager has been switched, it asks the tab
 * host now on screen to select the inner tab for fragmentClass.
 */
package com.mc.miband1.ui;

import androidx.fragment.app.Fragment;

import unnamed.MainTabsFragment;
import unnamed.MainTabsFragment2;
import unnamed.BaseTabsFragment;

/**
 * Navigates to a fragment type after a short delay.
 */
public final class NavigateAfterDelayRunnable implements Runnable {

    /**
     * Class of the inner fragment to select, passed on unchanged from the owner.
     */
    public final Class fragmentClass;
    public final OpenFragmentRunnable owner;

    public NavigateAfterDelayRunnable(OpenFragmentRunnable owner, Class fragmentClass) {
        this.fragmentClass = fragmentClass;
        this.owner = owner;
    }

    @Override
    public void run() {
        MainAppActivity activity = owner.activity;
        // Only MainTabsFragment2, BaseTabsFragment and MainTabsFragment can select an inner tab;
        // any other current page, or an adapter of another type, leaves the screen as it is.
        if (activity.viewPager.getAdapter() instanceof MainAppActivity.MainPagerAdapter) {
            MainAppActivity.MainPagerAdapter pagerAdapter = (MainAppActivity.MainPagerAdapter) activity.viewPager.getAdapter();
            Fragment currentFragment = pagerAdapter.getCurrentFragment();
            if (currentFragment instanceof MainTabsFragment2) {
                ((MainTabsFragment2) currentFragment).selectTab(fragmentClass);
            } else if (currentFragment instanceof BaseTabsFragment) {
                ((BaseTabsFragment) currentFragment).selectTab(fragmentClass);
            } else if (currentFragment instanceof MainTabsFragment) {
                ((MainTabsFragment) currentFragment).selectTab(fragmentClass);
            }
        }
    }
}
