package com.mc.miband1.helper;

import android.content.Context;

import com.mc.miband1.model.UserPreferences;

/** Checks on the app's state that the services ask through a context. */
public final class ContextUtils {

    private ContextUtils() {
    }

    /** The scale is not initialised (history request) when the user chose to ignore it. */
    public static boolean shouldSkipInit(Context context) {
        UserPreferences userPreferences = UserPreferences.getInstance(context);
        return userPreferences == null || userPreferences.isIgnoreMiScale();
    }
}
