package com.mc.miband1.model;

import android.content.Context;
import unnamed.DatabaseInitializer;

/**
 * The app's start state under the name the settings refresh reads; the state itself is
 * DatabaseInitializer's.
 */
public final class AppState {

    /**
     * True once the app has finished loading its data, for a context that is still there (a
     * detached fragment has none).
     */
    public static boolean isActive(Context context) {
        return context != null && DatabaseInitializer.getInstance().loaded;
    }
}
