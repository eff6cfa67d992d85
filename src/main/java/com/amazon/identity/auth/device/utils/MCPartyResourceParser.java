package com.amazon.identity.auth.device.utils;

import android.content.Context;

/**
 * The sign-in profile the assistant screen uses, kept in the "amzn_mc" preferences under
 * "profile" (below 2 the legacy login is offered).
 */
public final class MCPartyResourceParser {
    private MCPartyResourceParser() {
    }

    /** Stores the profile. */
    public static void saveProfile(int profile, Context context) {
        context.getSharedPreferences("amzn_mc", Context.MODE_PRIVATE).edit().putInt("profile", profile).apply();
    }
}
