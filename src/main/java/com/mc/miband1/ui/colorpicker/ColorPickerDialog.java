package com.mc.miband1.ui.colorpicker;

import android.content.Context;

import unnamed.StepsUtils;

/** The older screens' colour picker: StepsUtils.showColorPicker for an opaque colour. */
public final class ColorPickerDialog {

    private ColorPickerDialog() {
    }

    public static void show(Context context, int color, ColorPickListener listener) {
        StepsUtils.showColorPicker(context, color, listener, false);
    }
}
