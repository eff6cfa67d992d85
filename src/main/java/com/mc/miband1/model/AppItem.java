package com.mc.miband1.model;

/**
 * A list entry with a title and a display mode, built from a string resource by
 * UserPreferences.createAppItem.
 */
public class AppItem {
    private final String title;
    private int mode;

    public AppItem(String title) {
        this.title = title;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }
}
