package com.mc.miband1.helper;

import android.content.Context;

import com.mc.miband1.model.UserPreferences;

/** Checks on the app's state that the services ask through a context. */
public final class ContextUtils {

    private ContextUtils() {
    }

    private static final ContextUtils INSTANCE = new ContextUtils();

    public static ContextUtils getInstance() {
        return INSTANCE;
    }

    /**
     * Imports the sleep that the band's own companion app recorded. Where that app keeps its data
     * is not in this build, so nothing is imported and false is returned.
     */
    public boolean syncMiFitSleep(Context context, boolean notify) {
        return false;
    }

    /** The scale is not initialised (history request) when the user chose to ignore it. */
    public static boolean shouldSkipInit(Context context) {
        UserPreferences userPreferences = UserPreferences.getInstance(context);
        return userPreferences == null || userPreferences.isIgnoreMiScale();
    }
}
