package com.mc.miband1.ui;

import unnamed.Tab;

/**
 * One tab of a screen whose pages are views of its own layout: the tab title and the id of the
 * page view (a Tab).
 */
public class TabInfo extends Tab {

    public TabInfo(String title, int viewId) {
        super(title, viewId);
    }
}
