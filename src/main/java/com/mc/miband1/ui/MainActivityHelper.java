package com.mc.miband1.ui;

/** Keeps the main screen its helpers act on. */
public final class MainActivityHelper {
    public final MainAppActivity activity;

    public MainActivityHelper(MainAppActivity activity) {
        this.activity = activity;
    }
}
