package com.mc.miband1.model;

import android.content.Context;

/** The stored app list, reset to the default apps. */
public final class SettingsCache {
    private SettingsCache() {
    }

    /**
     * Empties the apps to notify, fills them again with the installed default apps (initAppsToNotify
     * refills an empty map) and saves the preferences.
     */
    public static void clear(Context context) {
        UserPreferences preferences = UserPreferences.getInstance(context);
        preferences.getAppsToNotify().clear();
        preferences.initAppsToNotify(context);
        preferences.savePreferences(context);
    }
}
