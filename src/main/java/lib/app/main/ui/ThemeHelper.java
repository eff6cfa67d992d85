package lib.app.main.ui;

import android.content.Context;
import android.content.ContextWrapper;

import unnamed.UiUtils;

/** Applies the user's day/night theme choice, as UiUtils.applyThemeMode does. */
public final class ThemeHelper {

    private ThemeHelper() {
    }

    public static void applyTheme(Context context) {
        UiUtils.applyThemeMode(new ContextWrapper(context));
    }
}
