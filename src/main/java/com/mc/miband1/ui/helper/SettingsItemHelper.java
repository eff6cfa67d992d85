/*
 * Stateless singleton. Each setup method fills a row's value view from the supplied getters once,
 * then attaches a click listener that opens the matching dialog preloaded with the getters'
 * current values. When the dialog reports a value, the value goes to the setter or listener first.
 * The value view is then redrawn from the dialog's value; it is not read back through the getter.
 */
package com.mc.miband1.ui.helper;

import android.app.DatePickerDialog;
import android.content.Context;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import java.text.DateFormat;
import java.util.Calendar;

import unnamed.DialogUtils;
import unnamed.IntCallback;

/**
 * Binds settings rows: a number with its unit (the row opens a number picker), a date (the row
 * opens a date picker), and a switch (the row toggles it).
 */
public final class SettingsItemHelper {

    private static final SettingsItemHelper INSTANCE = new SettingsItemHelper();

    public static SettingsItemHelper getInstance() {
        return INSTANCE;
    }

    public final void setupNumberSetting(View row, final Context context, final String title, final IntValueGetter getter,
                                         final IntValueSetter setter, final View valueView, final String unit) {
        showNumber(valueView, getter.get(), unit);
        // getter.get() is called again at click time, so the dialog opens on the stored value even
        // if it changed after setup.
        row.setOnClickListener(v -> DialogUtils.showNumberDialog(context, title, unit, getter.get(), new IntCallback() {
            @Override
            public void onValue(int value) {
                setter.set(value);
                showNumber(valueView, value, unit);
            }
        }));
    }

    public final void setupDateSetting(final Context context, View row, final View valueView, final IntValueGetter year,
                                       final IntValueGetter month, final IntValueGetter day, final DateSetListener listener) {
        showDate(valueView, year.get(), month.get(), day.get());
        // DatePickerDialog months are zero-based, as Calendar's are, so the same y, m and d go to
        // the listener and to showDate unchanged.
        row.setOnClickListener(v -> new DatePickerDialog(context, (picker, y, m, d) -> {
            listener.onDateSet(y, m, d);
            showDate(valueView, y, m, d);
        }, year.get(), month.get(), day.get()).show());
    }

    public final void setupSwitchSetting(View row, View switchView, boolean checked, CompoundButton.OnCheckedChangeListener listener) {
        DialogUtils.bindSwitchRow(row, switchView, checked, listener, null);
    }

    private static void showNumber(View valueView, int value, String unit) {
        // A value view that is not a TextView is ignored. Example: value 30 with unit "min" shows
        // "30 min"; a null or empty unit shows just "30".
        if (valueView instanceof TextView) {
            ((TextView) valueView).setText(unit == null || unit.isEmpty() ? String.valueOf(value) : value + " " + unit);
        }
    }

    private static void showDate(View valueView, int year, int month, int day) {
        if (valueView instanceof TextView) {
            Calendar calendar = Calendar.getInstance();
            // Calendar.set takes a zero-based month and keeps the current time of day. Only the
            // date is formatted, in the locale's medium style.
            calendar.set(year, month, day);
            ((TextView) valueView).setText(DateFormat.getDateInstance(DateFormat.MEDIUM).format(calendar.getTime()));
        }
    }
}
