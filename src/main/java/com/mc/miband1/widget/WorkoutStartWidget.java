package com.mc.miband1.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.mc.miband1.R;
import com.mc.miband1.model.UserPreferences;

import unnamed.AppConstants;
import unnamed.CommonHelper;
import unnamed.UiUtils;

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

    @Override
    public final void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        for (int appWidgetId : appWidgetIds) {
            appWidgetManager.updateAppWidget(appWidgetId, buildViews(context));
        }
    }

    /**
     * A tap opens the main screen with its workout action, which stops the running workout or
     * opens the new-workout screen; the tile reads start or stop from the stored session flag.
     */
    public static RemoteViews buildViews(Context context) {
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.widget_workout_start);
        Intent intent = CommonHelper.createIntentForClass(context, UiUtils.getMainActivityClass(context));
        intent.setAction("android.intent.action.MAIN");
        intent.addCategory("android.intent.category.LAUNCHER");
        intent.putExtra(AppConstants.actionExtra, "96bc6546-d7f1-42fd-932e-984f30752368");
        remoteViews.setOnClickPendingIntent(R.id.imageViewRoot,
                PendingIntent.getActivity(context, requestCode, intent, CommonHelper.getPendingIntentFlags()));
        try {
            UserPreferences pref = UserPreferences.getInstance(context);
            String action = context.getString(pref != null && pref.isWorkoutSession() ? R.string.stop : R.string.start);
            remoteViews.setImageViewBitmap(R.id.imageViewRoot, DashboardWidget.drawLines(context, context.getString(R.string.workout), action));
            remoteViews.setContentDescription(R.id.imageViewRoot, context.getString(R.string.workout) + ": " + action);
        } catch (Throwable ex) {
            // ignored
        }
        return remoteViews;
    }
}
