package com.mc.miband1.widget;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

/**
 * The widget that starts a workout. It is refreshed when a workout session starts or stops (the
 * widget receiver's workout action) and with the refresh-all action.
 */
public class WorkoutStartWidget extends AppWidgetProvider {

    /** Request code of the widget's pending intents, apart from the other widgets' codes. */
    public static final int requestCode = 110;

    /** Asks every placed instance of this widget to update. */
    public static void update(Context context) {
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        int[] ids = manager.getAppWidgetIds(new ComponentName(context, WorkoutStartWidget.class));
        if (ids == null || ids.length == 0) {
            return;
        }
        Intent intent = new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
        intent.setClass(context, WorkoutStartWidget.class);
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids);
        context.sendBroadcast(intent);
    }
}
