package com.mc.miband1.ui.navigation.gmaps;

import android.view.View;

import unnamed.VibrationHolder;

/** In picture mode the rest of the row opens the event's vibration settings. */
public final class PictureRowClickListener implements View.OnClickListener {
    public final GMapsIconActivity.IconAdapter adapter;
    public final VibrationHolder holder;

    public PictureRowClickListener(GMapsIconActivity.IconAdapter adapter, VibrationHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        adapter.openIconSettings(holder);
    }
}
