/*
 * Delayed second step of SelectTabRunnable: once the main tab is set, it moves the nested pager of
 * the current page to pageIndex by calling its adapter's onPageSelected.
 */
package com.mc.miband1.ui;

import androidx.fragment.app.Fragment;

import unnamed.PageChangeHandler;
import unnamed.PagedFragment;

/**
 * Scrolls the currently selected nested pager to a specific page.
 */
public final class ScrollPagerRunnable implements Runnable {
    /**
     * Nested page position; SelectTabRunnable posts this runnable only with a value of 0 or more.
     */
    public final int pageIndex;

    public final SelectTabRunnable owner;

    public ScrollPagerRunnable(SelectTabRunnable owner, int pageIndex) {
        this.pageIndex = pageIndex;
        this.owner = owner;
    }

    @Override
    public void run() {
        MainAppActivity activity = owner.activity;
        if (activity.viewPager != null && activity.viewPager.getAdapter() instanceof MainAppActivity.MainPagerAdapter) {
            MainAppActivity.MainPagerAdapter adapter = (MainAppActivity.MainPagerAdapter) activity.viewPager.getAdapter();
            Fragment currentFragment = adapter.getCurrentFragment();
            // Only a PagedFragment whose pager exists and whose adapter is a PageChangeHandler is
            // moved; any other page is left alone.
            if (currentFragment instanceof PagedFragment) {
                PagedFragment paged = (PagedFragment) currentFragment;
                CustomViewPager pager = paged.pager;
                if (pager != null && pager.getAdapter() instanceof PageChangeHandler) {
                    ((PageChangeHandler) pager.getAdapter()).onPageSelected(pager, pageIndex);
                }
            }
        }
    }
}
