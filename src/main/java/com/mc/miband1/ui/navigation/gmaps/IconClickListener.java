/*
 * Starts the icon picker for one event and finds the hosting GMapsIconActivity from a row's view.
 * The title listeners reuse both static methods.
 */
package com.mc.miband1.ui.navigation.gmaps;

import android.content.Intent;
import android.view.View;

import com.mc.miband1.ui.appsettings.IconUPickerActivity;

import unnamed.VibrationHolder;

/** Opens the icon picker for one event; the choice comes back under 10063. */
public final class IconClickListener implements View.OnClickListener {
    public final GMapsIconActivity.IconAdapter adapter;
    public final VibrationHolder holder;

    public IconClickListener(GMapsIconActivity.IconAdapter adapter, VibrationHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    public static void pickIcon(GMapsIconActivity activity, VibrationHolder holder) {
        // Must be set before the picker starts, since the request intent carries nothing that ties
        // the result to this holder.
        activity.selectedIcon = holder;
        activity.startActivityForResult(new Intent(activity, IconUPickerActivity.class), 10063);
    }

    /** The screen a row's view belongs to (its context may wrap the activity). */
    public static GMapsIconActivity activityOf(View view) {
        android.content.Context context = view.getContext();
        // Walks down ContextWrapper layers until the activity is reached. If the chain ends at a
        // context that is no GMapsIconActivity, the cast below throws ClassCastException.
        while (!(context instanceof GMapsIconActivity) && context instanceof android.content.ContextWrapper) {
            context = ((android.content.ContextWrapper) context).getBaseContext();
        }
        return (GMapsIconActivity) context;
    }

    @Override
    public final void onClick(View view) {
        pickIcon(activityOf(view), holder);
    }
}
