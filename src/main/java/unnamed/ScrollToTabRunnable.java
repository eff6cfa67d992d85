package unnamed;

import androidx.fragment.app.Fragment;

import com.mc.miband1.ui.CustomViewPager;
import com.mc.miband1.ui.MainAppActivity;

/**
 * Posted once the main pager shows the page of a help search hit: when that page holds tabs of
 * its own, it shows the tab whose page class the hit names (scrollTarget).
 */
public final class ScrollToTabRunnable implements Runnable {

    public final FeatureRowHolder row;
    public final CustomViewPager viewPager;

    public ScrollToTabRunnable(FeatureRowHolder row, CustomViewPager viewPager) {
        this.row = row;
        this.viewPager = viewPager;
    }

    @Override
    public final void run() {
        if (!(viewPager.getAdapter() instanceof MainAppActivity.MainPagerAdapter)) {
            return;
        }
        Fragment current = ((MainAppActivity.MainPagerAdapter) viewPager.getAdapter()).getCurrentFragment();
        if (!(current instanceof BaseTabsFragment)) {
            return;
        }
        try {
            ((BaseTabsFragment) current).selectTab(Class.forName(row.scrollTarget));
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }
}
