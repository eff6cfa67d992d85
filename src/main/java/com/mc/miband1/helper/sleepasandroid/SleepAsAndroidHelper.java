package com.mc.miband1.helper.sleepasandroid;

import android.content.Context;
import android.content.Intent;

/**
 * Talks to the Sleep as Android app through its broadcast actions.
 */
public final class SleepAsAndroidHelper {
    private static final String PACKAGE = "com.urbandroid.sleep";

    private SleepAsAndroidHelper() {
    }

    public static void sendAction(Context context, String action) {
        Intent intent = new Intent(action);
        intent.setPackage(PACKAGE);
        context.sendBroadcast(intent);
    }
}
