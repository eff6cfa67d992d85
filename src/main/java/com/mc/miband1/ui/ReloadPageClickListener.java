/*
 * On click, asks the main pager's adapter to select the page for the class it reports through
 * getFragmentClass.
 */
package com.mc.miband1.ui;

import android.view.View;

/**
 * reloads the currently selected main page.
 */
public final class ReloadPageClickListener implements View.OnClickListener {

    public final MainAppActivity activity;

    public ReloadPageClickListener(MainAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        MainAppActivity localActivity = activity;
        // The click has no effect unless the pager's adapter is a MainPagerAdapter.
        if (localActivity.viewPager.getAdapter() instanceof MainAppActivity.MainPagerAdapter) {
            MainAppActivity.MainPagerAdapter adapter = (MainAppActivity.MainPagerAdapter) localActivity.viewPager.getAdapter();
            adapter.selectTabByClass(localActivity.viewPager, ((MainAppActivity.MainPagerAdapter) localActivity.viewPager.getAdapter()).getFragmentClass());
        }
    }
}
