package com.mc.miband1.ui;

import java.util.Comparator;

/** Orders the apps of the app picker by their label, ignoring case. */
public final class AppComparator implements Comparator<AddAppActivity.AppEntry> {

    @Override
    public final int compare(AddAppActivity.AppEntry first, AddAppActivity.AppEntry second) {
        return first.label.compareToIgnoreCase(second.label);
    }
}
