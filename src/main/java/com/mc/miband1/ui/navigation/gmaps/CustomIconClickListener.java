/*
 * Builds a dialog listing the app's icons for one event. On each tap it rebuilds the list from the
 * current user preferences and names every entry. The chosen entry's value is stored on the
 * VibrationHolder, and the adapter redraws so the row shows the new icon.
 */
package com.mc.miband1.ui.navigation.gmaps;

import android.content.Context;
import android.view.View;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.mc.miband1.R;
import com.mc.miband1.model.UserPreferences;

import java.util.List;

import unnamed.IconItem2;
import unnamed.VibrationHolder;

/** Lets the user choose the custom icon shown for one event from the app's icons. */
public final class CustomIconClickListener implements View.OnClickListener {
    public final GMapsIconActivity.IconAdapter adapter;
    public final VibrationHolder holder;

    public CustomIconClickListener(GMapsIconActivity.IconAdapter adapter, VibrationHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        Context context = view.getContext();
        // The list is rebuilt on every click, so it follows the preferences as they stand at that
        // moment.
        final List<IconItem2> items = IconItem2.buildItems(UserPreferences.getInstance(context.getApplicationContext()));
        String[] names = new String[items.size()];
        for (int i = 0; i < items.size(); i++) {
            names[i] = IconItem2.getIconName(context, items.get(i).value, true);
        }
        new MaterialAlertDialogBuilder(context)
                .setTitle(context.getString(R.string.choose))
                .setItems(names, (dialog, which) -> {
                    // which indexes names, and names shares its indexes with items, so this is the
                    // entry the user tapped.
                    holder.setCustomIcon(items.get(which).value);
                    adapter.notifyDataSetChanged();
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
