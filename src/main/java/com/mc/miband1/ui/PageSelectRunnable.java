package com.mc.miband1.ui;

import androidx.fragment.app.Fragment;

/**
 * Posted when the main pager shows a page: lets the main screen adapt to the fragment now shown,
 * such as the floating action button it offers.
 */
public final class PageSelectRunnable implements Runnable {
    public final MainAppActivity.MainPagerAdapter adapter;

    public PageSelectRunnable(MainAppActivity.MainPagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void run() {
        Fragment fragment = adapter.getCurrentFragment();
        if (fragment != null && fragment.getActivity() instanceof MainAppActivity) {
            ((MainAppActivity) fragment.getActivity()).onFragmentShown(fragment);
        }
    }
}
