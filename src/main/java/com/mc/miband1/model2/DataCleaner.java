package com.mc.miband1.model2;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;

import java.io.File;

/**
 * The sync markers and small counters kept in the "mibandservice" preferences: up to when the
 * band's activity, heart and sleep data were fetched (a marker only moves forward unless forced),
 * the weather, Google Fit and workout sync times, and the app's cache files.
 */
public final class DataCleaner {
    public static final String PREFS = "mibandservice";

    public static final String KEY_ACTIVITY_SYNC = "lastActivitySync";
    public static final String KEY_HEART_SYNC = "lastHeartRateSync";
    public static final String KEY_SLEEP_SYNC = "lastSleepSync";
    public static final String KEY_WORKOUT_SYNC = "lastWorkoutSync";
    public static final String KEY_STEPS_PARSED = "lastStepsActivityParsed";
    public static final String KEY_WEATHER_SYNC = "lastWeatherDataSynced";
    public static final String KEY_WEATHER_ATTEMPTS = "lastWeatherSyncAttempt";
    public static final String KEY_SLEEP_DAY = "lastSleepDayProcessed";
    public static final String KEY_DAY = "lastDayProcessed";
    public static final String KEY_GFIT_AUTO_SYNC = "lastGFitAutoSync";
    public static final String KEY_GFIT_NEXT_AUTO_SYNC = "nextAutoGFitSyncTime";
    public static final String KEY_AUTO_BACKUP = "lastAutoBackup";
    public static final String[] GOOGLE_KEYS = {"lastGoogleSyncSteps", "lastGoogleSyncHeart", "lastGoogleSyncSpo2",
            "lastGoogleSyncSleep", "lastGoogleSyncWeight"};

    private DataCleaner() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, 0);
    }

    public static long getLong(Context context, String key) {
        return prefs(context).getLong(key, 0L);
    }

    public static void setLong(Context context, String key, long value) {
        prefs(context).edit().putLong(key, value).apply();
    }

    public static void putBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static void putInt(Context context, int value, String key) {
        prefs(context).edit().putInt(key, value).apply();
    }

    public static void cleanUp(Context context, int value, String key) {
        putInt(context, value, key);
    }

    /**
     * Moves the marker to time when it is later than the stored one, or always with force.
     */
    private static void moveMarker(Context context, String key, long time, boolean force) {
        if (force || time > getLong(context, key)) {
            setLong(context, key, time);
        }
    }

    // ---- Activity, heart and sleep markers ---------------------------------------------------

    public static long getLastSyncTime(Context context) {
        return getLong(context, KEY_ACTIVITY_SYNC);
    }

    public static void setLastSyncTime(Context context, long time, boolean force) {
        moveMarker(context, KEY_ACTIVITY_SYNC, time, force);
    }



    /**
     * The latest time up to which any band data (activity, heart or sleep) was fetched.
     */
    public static long getLastTime(Context context) {
        return Math.max(getLastSyncTime(context), Math.max(getLong(context, KEY_HEART_SYNC), getLong(context, KEY_SLEEP_SYNC)));
    }

    /**
     * Sets the activity marker back to time, so the data from there on is fetched again; with
     * force also when the marker is already earlier.
     */
    public static void clearFrom(Context context, long time, boolean force) {
        if (force || getLastSyncTime(context) > time) {
            setLong(context, KEY_ACTIVITY_SYNC, time);
        }
    }

    /**
     * Sets the activity marker back by days before time (if it is later), so the band's data of
     * that span is fetched again.
     */
    public static void deleteOlderThan(long time, int days, Context context) {
        clearFrom(context, time - days * 86400000L, false);
    }

    public static void saveLastHeartRateSync(Context context, long time, boolean force) {
        moveMarker(context, KEY_HEART_SYNC, time, force);
    }

    public static void clearOldHeartData(Context context, long latestSample) {
        saveLastHeartRateSync(context, latestSample, false);
    }

    public static void saveLastSleepSync(Context context, long time, boolean force) {
        moveMarker(context, KEY_SLEEP_SYNC, time, force);
    }

    /** The last weight in kg, read back by UserPreferences.getWeightLastKg. */
    public static void setLastWeight(Context context, double kg) {
        prefs(context).edit().putFloat("weightLastKg", (float) kg).apply();
    }

    public static void setLastStepsParsed(Context context, long time) {
        setLong(context, KEY_STEPS_PARSED, time);
    }

    public static void processSleep(Context context, long day) {
        setLong(context, KEY_SLEEP_DAY, day);
    }

    public static void processDay(Context context, long day) {
        setLong(context, KEY_DAY, day);
    }

    // ---- Workouts ----------------------------------------------------------------------------

    /**
     * Records the end of a workout whose data was fetched (done); the next workout fetch starts
     * there.
     */
    public static void cleanUp(Context context, long time, boolean done) {
        if (done) {
            setLong(context, KEY_WORKOUT_SYNC, time);
        }
    }

    public static long getLastCleanup(Context context) {
        return getLong(context, KEY_WORKOUT_SYNC);
    }

    public static long getCleanupTime(Object state, Context context) {
        return getLastCleanup(context);
    }

    /**
     * The running values of a workout start from zero: its id (the start time) is kept as the
     * start of each value while reset is set.
     */
    private static void resetWorkoutValue(Context context, String value, long workoutId, boolean reset) {
        if (reset) {
            setLong(context, "workoutStart_" + value, workoutId);
        }
    }

    public static void resetActivity(Context context, long workoutId, boolean reset) {
        resetWorkoutValue(context, "activity", workoutId, reset);
    }

    public static void resetHeartRate(Context context, long workoutId, boolean reset) {
        resetWorkoutValue(context, "heartRate", workoutId, reset);
    }

    public static void resetStress(Context context, long workoutId, boolean reset) {
        resetWorkoutValue(context, "stress", workoutId, reset);
    }

    public static void resetSpo2(Context context, long workoutId, boolean reset) {
        resetWorkoutValue(context, "spo2", workoutId, reset);
    }

    public static void resetCalories(Context context, long workoutId, boolean reset) {
        resetWorkoutValue(context, "calories", workoutId, reset);
    }

    public static void resetDistance(Context context, long workoutId, boolean reset) {
        resetWorkoutValue(context, "distance", workoutId, reset);
    }

    // ---- Weather -----------------------------------------------------------------------------

    public static void saveSyncTime(Context context, long time) {
        setLong(context, KEY_WEATHER_SYNC, time);
    }


    /**
     * Forgets the failed weather attempts, after a weather update got through or before a new
     * one is asked for.
     */
    public static void cleanup(Context context) {
        prefs(context).edit().remove(KEY_WEATHER_ATTEMPTS).apply();
    }

    public static void clean(Context context) {
        cleanup(context);
    }


    // ---- Google Fit --------------------------------------------------------------------------

    public static long getLastGoogleSync(Context context) {
        return getLong(context, GOOGLE_KEYS[0]);
    }

    public static void setLastGoogleSync(Context context, long time) {
        setLong(context, GOOGLE_KEYS[0], time);
    }

    /**
     * Sets the steps sync time back to time, and with all the other Google Fit times too.
     */
    public static void clearGoogleSync(Context context, long time, boolean all) {
        SharedPreferences.Editor editor = prefs(context).edit();
        for (int i = 0; i < (all ? GOOGLE_KEYS.length : 1); i++) {
            editor.putLong(GOOGLE_KEYS[i], time);
        }
        editor.apply();
    }

    // ---- Cache and contacts ------------------------------------------------------------------

    /**
     * The size in bytes of the app's cache directory.
     */
    public static long getCacheSize(Context context) {
        return sizeOf(context.getCacheDir());
    }

    private static long sizeOf(File file) {
        if (file == null || !file.exists()) {
            return 0L;
        }
        if (file.isFile()) {
            return file.length();
        }
        long total = 0L;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                total += sizeOf(child);
            }
        }
        return total;
    }

    /**
     * Deletes the cache files whose names start with prefix; with recursive also inside folders.
     */
    public static void clearCache(Context context, String prefix, boolean recursive) {
        deleteIn(context.getCacheDir(), prefix == null ? "" : prefix, recursive);
    }

    private static void deleteIn(File dir, String prefix, boolean recursive) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                if (recursive) {
                    deleteIn(child, prefix, true);
                }
            } else if (child.getName().startsWith(prefix)) {
                child.delete();
            }
        }
    }

    /**
     * The contact id at the end of a contact's uri, e.g. ".../contacts/123" gives "123".
     */
    public static String getContactId(Context context, String contactUri) {
        if (contactUri == null) {
            return "";
        }
        String id = Uri.parse(contactUri).getLastPathSegment();
        return id == null ? "" : id;
    }
}
