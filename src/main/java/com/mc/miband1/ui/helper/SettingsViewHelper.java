package com.mc.miband1.ui.helper;

import android.content.Context;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import unnamed.DialogUtils;

/**
 * Binds settings rows: switch rows (the row toggles its switch) and choice rows (the row opens
 * a single-choice list and shows the chosen item).
 */
public final class SettingsViewHelper {

    private static final SettingsViewHelper INSTANCE = new SettingsViewHelper();

    public static SettingsViewHelper getInstance() {
        return INSTANCE;
    }

    public final void bindSwitch(View row, View switchView, boolean checked) {
        DialogUtils.bindSwitchRow(row, switchView, checked);
    }

    public final void bindSwitchListener(View row, View switchView, boolean checked, CompoundButton.OnCheckedChangeListener listener) {
        DialogUtils.bindSwitchRow(row, switchView, checked, listener, null);
    }

    /** The value is the index of the shown item in items. */
    public final void bindChoice(final Context context, View row, final ValueProvider provider, final String[] items,
                                 final View valueView, final ValueChangeListener listener) {
        showItem(valueView, items, provider.getValue());
        row.setOnClickListener(v -> new MaterialAlertDialogBuilder(context)
                .setSingleChoiceItems(items, provider.getValue(), (dialog, which) -> {
                    dialog.dismiss();
                    listener.onValueChanged(which);
                    showItem(valueView, items, which);
                })
                .show());
    }

    private static void showItem(View valueView, String[] items, int index) {
        if (valueView instanceof TextView && index >= 0 && index < items.length) {
            ((TextView) valueView).setText(items[index]);
        }
    }
}
