package com.mc.miband1.ui.helper;

/**
 * Receives the date picked on a settings row; the month counts from 0 as in Calendar.
 */
public interface DateSetListener {
    void onDateSet(int year, int monthOfYear, int dayOfMonth);
}
