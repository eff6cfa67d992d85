package com.mc.miband1.ui;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

/**
 * Pages of a ViewPager that are already in the layout as its children: each page is the child
 * with the tab's view id, and the tab strip shows the tab titles.
 */
public class TabPagerAdapter extends PagerAdapter {

    public final TabInfo[] tabs;

    public TabPagerAdapter(TabInfo[] tabs) {
        this.tabs = tabs;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return container.findViewById(this.tabs[position].viewId);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The page views belong to the layout and stay in it.
    }

    @Override
    public int getCount() {
        return this.tabs.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return this.tabs[position].title;
    }
}
