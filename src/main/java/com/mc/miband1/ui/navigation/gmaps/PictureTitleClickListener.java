/*
 * In picture mode, sends a tap on an event's title row to the shared icon picker through
 * IconClickListener, finding the screen from the tapped view and passing the holder given at
 * construction.
 */
package com.mc.miband1.ui.navigation.gmaps;

import android.view.View;

import unnamed.VibrationHolder;

/** In picture mode the title row still picks the event's icon. */
public final class PictureTitleClickListener implements View.OnClickListener {
    public final GMapsIconActivity.IconAdapter adapter;
    public final VibrationHolder holder;

    public PictureTitleClickListener(GMapsIconActivity.IconAdapter adapter, VibrationHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        IconClickListener.pickIcon(IconClickListener.activityOf(view), holder);
    }
}
