/*
 * Re-runs the view-ready hook of the adapter's current fragment, which is held by a Reference in
 * currentFragmentRef.
 */
package com.mc.miband1.ui;

import androidx.fragment.app.Fragment;

import java.lang.ref.Reference;

import unnamed.ActivityCallback;
import unnamed.OnViewReadyListener;

/**
 * Reads the current fragment from MainPagerAdapter and invokes onViewReady on a view prepared listener fragment.
 */
public final class RefreshFragmentRunnable implements Runnable {

    public final MainAppActivity.MainPagerAdapter adapter;

    public RefreshFragmentRunnable(MainAppActivity.MainPagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        Reference ref = adapter.currentFragmentRef;
        if (ref != null) {
            Fragment f = (Fragment) ref.get();
            // Only a fragment that implements both OnViewReadyListener and ActivityCallback is
            // called; getView() is null when the fragment has no view yet.
            if (f instanceof OnViewReadyListener && f instanceof ActivityCallback) {
                ((OnViewReadyListener) f).onViewReady(f.getView());
            }
        }
    }
}
