/*
 * Hands a tap on an event's vibration control to the adapter's openIconSettings with the holder
 * given at construction, the same call the picture-mode row makes.
 */
package com.mc.miband1.ui.navigation.gmaps;

import android.view.View;

import unnamed.VibrationHolder;

/** Opens the vibration editor for one event. */
public final class VibrationClickListener implements View.OnClickListener {
    public final GMapsIconActivity.IconAdapter adapter;
    public final VibrationHolder holder;

    public VibrationClickListener(GMapsIconActivity.IconAdapter adapter, VibrationHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        adapter.openIconSettings(holder);
    }
}
