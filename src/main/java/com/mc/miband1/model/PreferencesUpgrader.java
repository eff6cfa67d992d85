package com.mc.miband1.model;

import android.content.Context;

/**
 * Brings preferences read from an older save up to the current form: the incoming call, missed
 * call and messages rules are created where the saved data lacks them, so callers can set their
 * localized names right after.
 */
public final class PreferencesUpgrader {
    private PreferencesUpgrader() {
    }

    public static void upgrade(Context context, UserPreferences preferences) {
        preferences.getAppCallIncoming();
        preferences.getAppCallMissed();
        preferences.getAppMessages(context);
    }
}
