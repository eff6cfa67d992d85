/*
 * Sends a tap on an event's title row to the icon picker. The screen is found through the tapped
 * view's context chain, and the holder is recorded on it before the picker starts under request
 * 10063.
 */
package com.mc.miband1.ui.navigation.gmaps;

import android.view.View;

import com.mc.miband1.model.UserPreferences;

import unnamed.VibrationHolder;

/** The event's title row: picks what the band shows for the event (its icon). */
public final class TitleClickListener implements View.OnClickListener {
    public final GMapsIconActivity.IconAdapter adapter;
    public final UserPreferences userPreferences;
    public final VibrationHolder holder;

    public TitleClickListener(GMapsIconActivity.IconAdapter adapter, UserPreferences userPreferences, VibrationHolder holder) {
        this.adapter = adapter;
        this.userPreferences = userPreferences;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        IconClickListener.pickIcon(IconClickListener.activityOf(view), holder);
    }
}
