package unnamed;

import androidx.viewpager.widget.ViewPager;

import com.mc.miband1.ui.CustomViewPager;

/**
 * Measures the pager again after a page change, so that in height-recalculating mode the pager
 * takes the height of the page now shown.
 */
public final class RecalcHeightRunnable extends ViewPager.SimpleOnPageChangeListener implements Runnable {
    public final CustomViewPager pager;
    public final int mode;

    public RecalcHeightRunnable(CustomViewPager pager, int mode) {
        this.pager = pager;
        this.mode = mode;
    }

    @Override
    public void onPageSelected(int position) {
        pager.post(this);
    }

    @Override
    public void run() {
        pager.requestLayout();
    }
}
