package com.mc.miband1.ui.colorpicker;

import unnamed.ColorSelectionListener;

/** The older screens' name for a ColorSelectionListener: told the colour the user picks. */
public interface ColorPickListener extends ColorSelectionListener {

    void onColorPicked(int color);

    @Override
    default void onColorSelected(int color) {
        onColorPicked(color);
    }
}
