package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Small app-wide values (hint flags, the last pairing, screen options) kept in one shared
 * preferences file, prefsName. Flags are booleans that read false until set. The int setters take
 * the value before the key.
 */
public final class PreferenceStore {
    public static final PreferenceStore INSTANCE = new PreferenceStore();
    public static final PreferenceStore instance = INSTANCE;

    public static final String prefsName = "mibandservice";

    private PreferenceStore() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        return prefs(context).getBoolean(key, defaultValue);
    }

    public static boolean getBoolean(Context context, String key) {
        return getBoolean(context, key, false);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static void setBoolean(Context context, String key, boolean value) {
        putBoolean(context, key, value);
    }

    public static boolean isFlagSet(Context context, String key) {
        return getBoolean(context, key, false);
    }

    public static boolean getFlag(Context context, String key) {
        return getBoolean(context, key, false);
    }

    public static boolean hasFlag(Context context, String key) {
        return getBoolean(context, key, false);
    }

    public static void setFlag(Context context, String key, boolean value) {
        putBoolean(context, key, value);
    }


    public static void logEvent(Context context, String key, boolean value) {
        putBoolean(context, key, value);
    }

    public static void track(Context context, String key, boolean value) {
        putBoolean(context, key, value);
    }

    public static void trackEvent(Context context, String key, boolean value) {
        putBoolean(context, key, value);
    }

    public static boolean getFlag(Context context, String key, boolean defaultValue) {
        return getBoolean(context, key, defaultValue);
    }

    /**
     * True when the key holds any value, whatever it is.
     */
    public static boolean contains(Context context, String key) {
        return prefs(context).contains(key);
    }


    /**
     * An empty string when the key holds nothing.
     */
    public static String getString(Context context, String key) {
        return prefs(context).getString(key, "");
    }

    public static void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static void save(Context context, String key, String value) {
        putString(context, key, value);
    }

    public static void putLong(Context context, String key, long value) {
        prefs(context).edit().putLong(key, value).apply();
    }

    public static void put(Context context, String key, long value) {
        putLong(context, key, value);
    }

    /**
     * 0 when the key holds nothing.
     */
    public static int getInt(Context context, String key) {
        return prefs(context).getInt(key, 0);
    }


    /**
     * defaultValue when the key holds nothing.
     */
    public static int getInt(Context context, int defaultValue, String key) {
        return prefs(context).getInt(key, defaultValue);
    }


    public static void setInt(Context context, int value, String key) {
        putInt(context, value, key);
    }

    public static void putInt(Context context, int value, String key) {
        prefs(context).edit().putInt(key, value).apply();
    }


    /**
     * Counts the taps on a chart bar; after a few the tap hint is no longer shown.
     */
    public static void recordChartTap(Context context) {
        putInt(context, getInt(context, "chartTapBarHint") + 1, "chartTapBarHint");
    }
}
