package com.mc.miband1.model2;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

/**
 * Home screen widgets of the app: after the widget theme changed, every placed widget of this
 * package is asked to redraw, so it reads the theme again.
 */
public final class WidgetHelper {
    private static final WidgetHelper INSTANCE = new WidgetHelper();

    private WidgetHelper() {
    }

    public static WidgetHelper getInstance() {
        return INSTANCE;
    }

    /** theme is the one just stored in the preferences; the widgets read it back when redrawn. */
    public final void applyWidgetTheme(Context context, int theme) {
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        if (manager == null) {
            return;
        }
        for (AppWidgetProviderInfo info : manager.getInstalledProviders()) {
            ComponentName provider = info.provider;
            if (provider == null || !context.getPackageName().equals(provider.getPackageName())) {
                continue;
            }
            int[] ids = manager.getAppWidgetIds(provider);
            if (ids == null || ids.length == 0) {
                continue;
            }
            Intent intent = new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
            intent.setComponent(provider);
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids);
            context.sendBroadcast(intent);
        }
    }
}
