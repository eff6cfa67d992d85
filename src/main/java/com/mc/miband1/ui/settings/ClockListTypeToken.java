/*
 * Captures the ArrayList<TimeZoneEntry> type for Gson, which erasure would otherwise lose.
 */
package com.mc.miband1.ui.settings;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import unnamed.TimeZoneEntry;

class ClockListTypeToken extends TypeToken<ArrayList<TimeZoneEntry>> {
    public ClockListTypeToken() {
    }
}
