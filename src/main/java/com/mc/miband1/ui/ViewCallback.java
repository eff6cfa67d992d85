package com.mc.miband1.ui;

import android.view.View;

import unnamed.ResultCallback3;

/**
 * Callback that takes a view and does nothing with it.
 */
public final class ViewCallback extends ResultCallback3 {
    /**
     * Only casts the argument to View. A non-View argument throws ClassCastException.
     */
    @Override
    public void onResult(Object o) {
        View view = (View) o;
    }
}
