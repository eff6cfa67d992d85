/*
 * Reads and writes long values by key in the "mibandservice" preferences that SyncTimes also uses;
 * a missing key reads as 0, and each write is applied in the background.
 */
package com.mc.miband1.model2;

import android.content.Context;

/** Times kept by key in the service's shared preferences ("mibandservice"). */
public final class TimestampStore {

    private static final String PREFS = "mibandservice";

    private TimestampStore() {
    }

    public static long getLong(Context context, String key) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getLong(key, 0L);
    }

    public static void putLong(Context context, String key, long value) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putLong(key, value).apply();
    }
}
