package com.mc.miband1.model;

import android.content.Context;
import android.text.TextUtils;

/**
 * Checks run before a screen that shows pictures on the band's watch face.
 */
public final class FeatureCheck {

    private FeatureCheck() {
    }

    /**
     * True while the user has picked no default watch face, has not chosen the stock one, and has
     * not answered the watch face choice dialog.
     */
    public static boolean needsWatchfaceChoice(Context context) {
        UserPreferences userPreferences = UserPreferences.getInstance(context);
        return !userPreferences.isWatchfaceStock()
                && TextUtils.isEmpty(userPreferences.getWatchfaceDefault())
                && !userPreferences.isDialogAccepted();
    }
}
