package com.mc.miband1.model2;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Times of the last data syncs, kept in the "mibandservice" preferences. The primary, secondary
 * and preference times use the keys the data receiver also reads directly; the others are keyed
 * by their kind. When commit is true the value is written at once, otherwise in the background.
 */
public final class SyncTimes {
    private static final String PREFS = "mibandservice";
    private static final String KEY_PRIMARY = "c68fbc1a-b337-42b9-a621-9455b0ee19c1";
    private static final String KEY_SECONDARY = "3c5d11c8-823b-46bc-8f81-5dc03ca2e52a";
    private static final String KEY_PREFERENCE = "83ba1a30-ea6e-4df5-a9ec-6f7ca4f67716";
    private static final String KEY_ACTIVITY = "syncTimeActivity";
    private static final String KEY_STORED = "syncTimeStored";
    private static final String KEY_TYPE_PREFIX = "syncTimeType";

    private SyncTimes() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, 0);
    }

    private static void put(Context context, String key, long time, boolean commit) {
        SharedPreferences.Editor editor = prefs(context).edit().putLong(key, time);
        if (commit) {
            editor.commit();
        } else {
            editor.apply();
        }
    }

    public static long getSyncTime(int type, Context context) {
        return prefs(context).getLong(KEY_TYPE_PREFIX + type, 0L);
    }

    public static void setSyncTime(Context context, int type, long time, boolean commit) {
        put(context, KEY_TYPE_PREFIX + type, time, commit);
    }

    public static void setPrimarySyncTime(Context context, long time, boolean commit) {
        put(context, KEY_PRIMARY, time, commit);
    }

    public static void setSecondarySyncTime(Context context, long time, boolean commit) {
        put(context, KEY_SECONDARY, time, commit);
    }

    public static void setActivitySyncTime(Context context, long time, boolean commit) {
        put(context, KEY_ACTIVITY, time, commit);
    }

    public static long getStoredSyncTime(Context context) {
        return prefs(context).getLong(KEY_STORED, 0L);
    }

    public static void setStoredSyncTime(Context context, long time, boolean commit) {
        put(context, KEY_STORED, time, commit);
    }

    public static void setPreferenceSyncTime(Context context, long time, boolean commit) {
        put(context, KEY_PREFERENCE, time, commit);
    }

    /** The most recent of the primary, secondary, activity and stored sync times. */
    public static long getLatestSyncTime(Context context) {
        SharedPreferences prefs = prefs(context);
        long latest = prefs.getLong(KEY_PRIMARY, 0L);
        latest = Math.max(latest, prefs.getLong(KEY_SECONDARY, 0L));
        latest = Math.max(latest, prefs.getLong(KEY_ACTIVITY, 0L));
        return Math.max(latest, prefs.getLong(KEY_STORED, 0L));
    }
}
