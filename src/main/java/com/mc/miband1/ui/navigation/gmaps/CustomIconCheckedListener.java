/*
 * Copies a switch's checked state into the VibrationHolder's custom-icon flag. It then redraws the
 * whole GMapsIconActivity.IconAdapter, so every row reflects the change, not only the row that was
 * toggled.
 */
package com.mc.miband1.ui.navigation.gmaps;

import android.widget.CompoundButton;

import unnamed.VibrationHolder;

/** Switches the event's custom icon on or off and redraws the rows. */
public final class CustomIconCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final GMapsIconActivity.IconAdapter adapter;
    public final VibrationHolder holder;

    public CustomIconCheckedListener(GMapsIconActivity.IconAdapter adapter, VibrationHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean checked) {
        holder.setCustomIconEnabled(checked);
        adapter.notifyDataSetChanged();
    }
}
