package com.mc.miband1.ui.helper;

/**
 * Reads one int of a settings row (a stored number, or a date field).
 */
public interface IntValueGetter {
    int get();
}
