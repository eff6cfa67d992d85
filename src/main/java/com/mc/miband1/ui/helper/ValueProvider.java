package com.mc.miband1.ui.helper;

/**
 * Reads the current value of a settings row.
 */
public interface ValueProvider {
    int getValue();
}
