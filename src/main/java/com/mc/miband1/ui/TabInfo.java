package com.mc.miband1.ui;

/**
 * One tab of a screen whose pages are views of its own layout: the tab title and the id of the
 * page view.
 */
public class TabInfo {

    public final String title;
    public final int viewId;

    public TabInfo(String title, int viewId) {
        this.title = title;
        this.viewId = viewId;
    }
}
