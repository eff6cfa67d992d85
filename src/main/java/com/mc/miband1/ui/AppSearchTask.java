package com.mc.miband1.ui;

import java.util.ArrayList;

/**
 * Lists the installed apps matching term off the main thread, then shows them, unless a newer
 * search (a higher request number) has started meanwhile.
 */
public final class AppSearchTask implements Runnable {
    public final AddAppActivity activity;
    public final String term;
    public final int request;

    public AppSearchTask(AddAppActivity activity, String term, int request) {
        this.activity = activity;
        this.term = term;
        this.request = request;
    }

    @Override
    public final void run() {
        final ArrayList<AddAppActivity.AppEntry> found = activity.searchInstalledApps(term);
        activity.runOnUiThread(() -> {
            if (request != activity.requestCounter || activity.isFinishing()) {
                return;
            }
            activity.items.clear();
            activity.items.addAll(found);
            activity.appAdapter.items.clear();
            activity.appAdapter.items.addAll(found);
            activity.appAdapter.notifyDataSetChanged();
        });
    }
}
