package com.mc.miband1.ui.helper;

/**
 * Stores the number entered on a settings row.
 */
public interface IntValueSetter {
    void set(int value);
}
