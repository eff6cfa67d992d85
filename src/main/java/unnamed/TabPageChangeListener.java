package unnamed;

import androidx.viewpager.widget.ViewPager;

/**
 * Keeps the tabs page's current page in step with the pager when the user swipes to another tab.
 */
public final class TabPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    public final BaseTabsFragment fragment;

    public TabPageChangeListener(BaseTabsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onPageSelected(int position) {
        this.fragment.currentPage = position;
    }
}
