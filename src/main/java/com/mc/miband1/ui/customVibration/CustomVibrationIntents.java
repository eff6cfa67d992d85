package com.mc.miband1.ui.customVibration;

import android.content.Context;
import android.content.Intent;

import com.mc.miband1.model.UserPreferences;

/**
 * Intents to the vibration pattern editor. The caller adds the pattern to edit as the
 * "customVibration" extra (the id of the transient object that holds it); the editor changes
 * that pattern in place.
 */
public final class CustomVibrationIntents {

    private CustomVibrationIntents() {
    }

    public static Intent createIntent(Context context, UserPreferences userPreferences) {
        return new Intent(context, CustomVibrationMiBand4Activity.class);
    }
}
