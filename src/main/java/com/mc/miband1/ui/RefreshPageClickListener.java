/*
 * On click, passes selectTabByClass the class that the adapter's getFragmentClass reports,
 * pointing the main pager again at that class's page.
 */
package com.mc.miband1.ui;

import android.view.View;

/**
 * Refreshes the currently selected main fragment page.
 */
public final class RefreshPageClickListener implements View.OnClickListener {

    public final MainAppActivity activity;

    public RefreshPageClickListener(MainAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        MainAppActivity localActivity = activity;
        // Without a MainPagerAdapter the click is ignored.
        if (localActivity.viewPager.getAdapter() instanceof MainAppActivity.MainPagerAdapter) {
            MainAppActivity.MainPagerAdapter adapter = (MainAppActivity.MainPagerAdapter) localActivity.viewPager.getAdapter();
            adapter.selectTabByClass(localActivity.viewPager, ((MainAppActivity.MainPagerAdapter) localActivity.viewPager.getAdapter()).getFragmentClass());
        }
    }
}
