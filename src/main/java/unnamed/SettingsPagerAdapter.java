package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

/**
 * Pages of a settings screen's ViewPager. Each page is a view already in the layout (the tab's
 * viewId), and the tab strip shows the tab titles. With removeOnDestroy the pager takes a page out
 * of its container when it drops it; otherwise the page views stay in the layout.
 */
public class SettingsPagerAdapter extends PagerAdapter {
    public final Tab[] tabs;
    public final boolean removeOnDestroy;

    public SettingsPagerAdapter(Tab[] tabs, boolean removeOnDestroy) {
        this.tabs = tabs;
        this.removeOnDestroy = removeOnDestroy;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return container.findViewById(tabs[position].viewId);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (removeOnDestroy) {
            container.removeView((View) object);
        }
    }

    @Override
    public int getCount() {
        return tabs.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabs[position].title;
    }
}
