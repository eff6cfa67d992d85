/*
 * Shows the page for a fragment class in two steps: selectTabByClass moves the main pager, then
 * NavigateAfterDelayRunnable, posted 100 ms later on the pager, selects the inner tab in whichever
 * host is current by then.
 */
package com.mc.miband1.ui;

/**
 * Opens a fragment by class in MainAppActivity tab host.
 */
public final class OpenFragmentRunnable implements Runnable {

    public final Class fragmentClass;
    public final MainAppActivity activity;

    public OpenFragmentRunnable(MainAppActivity activity, Class fragmentClass) {
        this.fragmentClass = fragmentClass;
        this.activity = activity;
    }


    @Override
    public void run() {
        Class cls = fragmentClass;
        MainAppActivity localActivity = activity;
        // Any exception is swallowed, so a failure ends the attempt without notice.
        try {
            if (localActivity.viewPager.getAdapter() instanceof MainAppActivity.MainPagerAdapter) {
                MainAppActivity.MainPagerAdapter adapter = (MainAppActivity.MainPagerAdapter) localActivity.viewPager.getAdapter();
                adapter.selectTabByClass(localActivity.viewPager, cls);

                localActivity.viewPager.postDelayed(new NavigateAfterDelayRunnable(this, cls), 100);
            }
        } catch (Exception e) {
        }
    }
}
