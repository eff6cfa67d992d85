package com.mc.miband1.ui.helper;

/**
 * Stores the value chosen on a settings row.
 */
public interface ValueChangeListener {
    void onValueChanged(int value);
}
