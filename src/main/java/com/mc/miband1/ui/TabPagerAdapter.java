package com.mc.miband1.ui;

import unnamed.SettingsPagerAdapter;

/**
 * Pages of a ViewPager that are already in the layout as its children: each page is the child
 * with the tab's view id, and the tab strip shows the tab titles; the page views stay in the layout.
 */
public class TabPagerAdapter extends SettingsPagerAdapter {

    public TabPagerAdapter(TabInfo[] tabs) {
        super(tabs, false);
    }
}
