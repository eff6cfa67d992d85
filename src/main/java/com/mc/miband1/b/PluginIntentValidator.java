package com.mc.miband1.b;

import android.content.Intent;
import android.os.Bundle;

/**
 * Guards the Tasker plugin screen against extras it cannot read: an extra of a class unknown to
 * this app makes reading the bundle throw, and such extras are dropped before any value is read.
 */
public final class PluginIntentValidator {

    private PluginIntentValidator() {
    }

    /** True when the intent's extras could not be read and were removed. */
    public static boolean validate(Intent intent) {
        if (intent == null) {
            return false;
        }
        Bundle extras;
        try {
            extras = intent.getExtras();
        } catch (Exception e) {
            intent.replaceExtras((Bundle) null);
            return true;
        }
        if (validate(extras)) {
            intent.replaceExtras((Bundle) null);
            return true;
        }
        return false;
    }

    /** True when the bundle could not be read and was emptied. */
    public static boolean validate(Bundle bundle) {
        if (bundle == null) {
            return false;
        }
        try {
            // Reading any key unparcels the whole bundle, which throws on unknown classes.
            bundle.containsKey(null);
        } catch (Exception e) {
            bundle.clear();
            return true;
        }
        return false;
    }
}
