package app.core.base.ui;

import android.app.Activity;

import unnamed.UiUtils;

/** Applies the app's day/night theme to a screen before its layout is inflated. */
public final class ThemeHelper {

    private ThemeHelper() {
    }

    public static void applyTheme(Activity activity) {
        UiUtils.applyThemeMode(activity);
    }
}
