package com.mc.miband1.ui;

import android.content.Intent;

import com.mc.miband1.ui.main10.notif.AlexaActivity;

import androidx.fragment.app.Fragment;

import unnamed.AlexaFragment;
import unnamed.BaseTabsFragment;

/**
 * Opens Alexa settings or switches to the Alexa tab when it is hosted by BaseTabsFragment.
 */
public final class OpenAlexaRunnable implements Runnable {

    public final MainAppActivity activity;

    public OpenAlexaRunnable(MainAppActivity activity) {
        this.activity = activity;
    }

    /**
     * With no pager, or an adapter of another type, nothing opens. When the current main page is
     * BaseTabsFragment, the Alexa tab is selected in place. Any other page launches
     * AlexaActivity.
     */
    @Override
    public void run() {
        MainAppActivity localActivity = activity;
        if (localActivity.viewPager != null && localActivity.viewPager.getAdapter() instanceof MainAppActivity.MainPagerAdapter) {
            Fragment currentFragment = ((MainAppActivity.MainPagerAdapter) localActivity.viewPager.getAdapter()).getCurrentFragment();
            if (currentFragment instanceof BaseTabsFragment) {
                ((BaseTabsFragment) currentFragment).selectTab(AlexaFragment.class);
            } else {
                localActivity.startActivity(new Intent(localActivity, AlexaActivity.class));
            }
        }
    }
}
