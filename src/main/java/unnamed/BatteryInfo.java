package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.model2.HeartMonitorData;

/**
 * The band's latest state as the widgets and home screens show it: battery level and last charge,
 * today's steps and the last heart reading. The values live in the shared preferences file
 * PREFERENCES_NAME and are cached in memory; init, refresh, ensureLoaded and reset drop the cache
 * so the next read loads them again. The widget colour getters read the widget theme settings.
 */
public final class BatteryInfo {
    public static final String PREFERENCES_NAME = "mibandservice";
    public static final String prefsName = PREFERENCES_NAME;

    public static final String batteryKey = "battery";
    public static final String stepsKey = "steps";
    public static final String stepsTimeKey = "stepsTime";
    public static final String lastChargeKey = "batteryLastCharge";
    public static final String heartKey = "heartrate";
    public static final String heartTimeKey = "heartrateTime";

    /**
     * The result key of the bundles that the data provider answers with.
     */
    public static final String TIMESTAMP_KEY = "52dba2e7-52ff-4cfa-a5ac-e25c554ba544";
    public static final String LAST_SYNC_KEY = TIMESTAMP_KEY;

    private static final BatteryInfo INSTANCE = new BatteryInfo();

    private static boolean loaded;
    private static int batteryLevel;
    private static long lastChargeTime;
    private static int steps;
    private static long stepsTime;
    private static int heartValue;
    private static long heartTime;

    private BatteryInfo() {
    }

    public static BatteryInfo getInstance() {
        return INSTANCE;
    }

    public static synchronized void init() {
        loaded = false;
    }

    public static synchronized void refresh() {
        loaded = false;
    }

    public static synchronized void ensureLoaded() {
        loaded = false;
    }

    public static synchronized void reset() {
        loaded = false;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    private static synchronized void load(Context context) {
        if (loaded || context == null) {
            return;
        }
        SharedPreferences sp = prefs(context);
        batteryLevel = sp.getInt(batteryKey, 0);
        lastChargeTime = sp.getLong(lastChargeKey, 0L);
        steps = sp.getInt(stepsKey, 0);
        stepsTime = sp.getLong(stepsTimeKey, 0L);
        heartValue = sp.getInt(heartKey, 0);
        heartTime = sp.getLong(heartTimeKey, 0L);
        loaded = true;
    }

    /** The colours chosen for the app's screens: background, dividers and accent; 0 when not chosen. */
    public static int getBackgroundColor(Context context) {
        return prefs(context).getInt("backgroundColor", 0);
    }

    public static int getDividerColor(Context context) {
        return prefs(context).getInt("dividerColor", 0);
    }

    public static int getAccentColor(Context context) {
        return prefs(context).getInt("accentColor", 0);
    }

    public final void setBackgroundColor(int color, Context context) {
        prefs(context).edit().putInt("backgroundColor", color).apply();
    }

    public final void setDividerColor(int color, Context context) {
        prefs(context).edit().putInt("dividerColor", color).apply();
    }

    public final void setAccentColor(int color, Context context) {
        prefs(context).edit().putInt("accentColor", color).apply();
    }

    public static synchronized int getBatteryLevel(Context context) {
        load(context);
        return batteryLevel;
    }

    public static int getLevel(Context context) {
        return getBatteryLevel(context);
    }

    public static synchronized void setBatteryLevel(int level, Context context) {
        load(context);
        batteryLevel = level;
        prefs(context).edit().putInt(batteryKey, level).apply();
    }

    /**
     * When the band was last charged; the remaining battery time is estimated from it.
     */
    public static synchronized long getLastTime(Context context) {
        load(context);
        return lastChargeTime;
    }


    public static synchronized void setLastChargeTime(Context context, long time) {
        load(context);
        lastChargeTime = time;
        prefs(context).edit().putLong(lastChargeKey, time).apply();
    }


    /**
     * Today's steps. With todayOnly set, a count stored on an earlier day reads 0; with reload
     * set the stored value is read again first.
     */
    public synchronized int getDailySteps(Context context, boolean todayOnly, boolean reload) {
        if (reload) {
            loaded = false;
        }
        load(context);
        if (todayOnly && !CommonHelper.isSameDay(stepsTime, System.currentTimeMillis())) {
            return 0;
        }
        return steps;
    }

    public int getBatteryLevel(Context context, boolean todayOnly, boolean reload) {
        return getDailySteps(context, todayOnly, reload);
    }

    public int readSteps(Context context, boolean todayOnly, boolean reload) {
        return getDailySteps(context, todayOnly, reload);
    }

    public int getLevel(Context context, boolean todayOnly, boolean reload) {
        return getDailySteps(context, todayOnly, reload);
    }

    public int getStepsCount(Context context, boolean todayOnly, boolean reload) {
        return getDailySteps(context, todayOnly, reload);
    }

    public int getStatus(Context context, boolean todayOnly, boolean reload) {
        return getDailySteps(context, todayOnly, reload);
    }

    /**
     * Stores today's steps. A lower count than the one stored for the same day is kept out
     * unless overwrite is set (a recount after an edit).
     */
    public synchronized void updateSteps(Context context, int newSteps, boolean overwrite) {
        synchronized (BatteryInfo.class) {
            load(context);
            long now = System.currentTimeMillis();
            boolean sameDay = CommonHelper.isSameDay(stepsTime, now);
            if (!overwrite && sameDay && newSteps < steps) {
                return;
            }
            steps = newSteps;
            stepsTime = now;
            prefs(context).edit().putInt(stepsKey, newSteps).putLong(stepsTimeKey, now).apply();
        }
    }

    public void refresh(Context context, int newSteps, boolean overwrite) {
        updateSteps(context, newSteps, overwrite);
    }

    public static synchronized void setLastHeartData(Context context, HeartMonitorData data) {
        if (data == null) {
            return;
        }
        load(context);
        heartValue = data.getIntensity();
        heartTime = data.getTimestamp();
        prefs(context).edit().putInt(heartKey, heartValue).putLong(heartTimeKey, heartTime).apply();
    }

    /**
     * Keeps the reading only when it is not older than the stored one.
     */
    public static synchronized void applyHeartData(Context context, HeartMonitorData data) {
        load(context);
        if (data != null && data.getTimestamp() >= heartTime) {
            setLastHeartData(context, data);
        }
    }

    /**
     * The last heart reading, or null when there is none.
     */
    public static synchronized HeartMonitorData getHeartMonitorData(Context context) {
        load(context);
        if (heartTime == 0L) {
            return null;
        }
        return new HeartMonitorData(heartTime, heartValue);
    }

    public static synchronized int getIntensity(Context context) {
        load(context);
        return heartValue;
    }

    /**
     * 0 material, 1 dark, 2 light, 3 custom colours.
     */
    public static int getWidgetTheme(Context context) {
        return UserPreferences.getInstance(context).getWidgetTheme();
    }


    public int getColorScheme(Context context) {
        return getWidgetTheme(context);
    }

    public static int getCustomTextColor(Context context) {
        return UserPreferences.getInstance(context).getWidgetThemeCustomTextColor();
    }


    public static int getCustomBarColor(Context context) {
        return UserPreferences.getInstance(context).getWidgetThemeCustomBackgroundColor();
    }

    public static int getCustomBackgroundColor(Context context) {
        return getCustomBarColor(context);
    }

    public static int getCustomColor(Context context) {
        return getCustomBarColor(context);
    }
}
