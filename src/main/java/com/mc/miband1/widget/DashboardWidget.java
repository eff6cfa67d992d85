package com.mc.miband1.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.widget.RemoteViews;

import androidx.core.content.ContextCompat;

import com.mc.miband1.R;
import com.mc.miband1.model2.HeartMonitorData;

import unnamed.BatteryInfo;
import unnamed.CommonHelper;
import unnamed.LicenseChecker;
import unnamed.UiUtils;

/**
 * The dashboard widget: today's steps, the band's battery and the last heart reading on one tile,
 * locked as each of those widgets is. A tap opens the app. Its refresh runs with the steps
 * widgets' refresh (the widget receiver's steps and refresh-all actions).
 */
public class DashboardWidget extends AppWidgetProvider {

    /** Request code of the widget's pending intents, apart from the other widgets' codes. */
    public static final int requestCode = 109;

    @Override
    public final void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        for (int appWidgetId : appWidgetIds) {
            appWidgetManager.updateAppWidget(appWidgetId, buildViews(context));
        }
    }

    /** Draws every placed instance again. */
    public final void refreshWidgets(Context context) {
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        onUpdate(context, manager, manager.getAppWidgetIds(new ComponentName(context, DashboardWidget.class)));
    }

    /** The click intent comes first, so a tap still opens the app when drawing fails. */
    public static RemoteViews buildViews(Context context) {
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.widget_dashboard);
        Intent intent = CommonHelper.createIntentForClass(context, UiUtils.getMainActivityClass(context));
        intent.setAction("android.intent.action.MAIN");
        intent.addCategory("android.intent.category.LAUNCHER");
        remoteViews.setOnClickPendingIntent(R.id.imageViewRoot,
                PendingIntent.getActivity(context, requestCode, intent, CommonHelper.getPendingIntentFlags()));
        try {
            String[] lines;
            if (new LicenseChecker().getLicenseState(context, false) == LicenseChecker.lockedCode(109)) {
                lines = new String[]{context.getString(R.string.pro_only)};
            } else {
                HeartMonitorData heart = BatteryInfo.getHeartMonitorData(context);
                lines = new String[]{
                        context.getString(R.string.steps) + ": " + BatteryInfo.getInstance().getDailySteps(context, true, true),
                        context.getString(R.string.battery) + ": " + BatteryInfo.getBatteryLevel(context) + "%",
                        context.getString(R.string.heart_monitor_title) + ": "
                                + (heart == null ? "-" : heart.getIntensity() + " " + context.getString(R.string.heart_bpm))};
            }
            remoteViews.setImageViewBitmap(R.id.imageViewRoot, drawLines(context, lines));
            remoteViews.setContentDescription(R.id.imageViewRoot, TextUtils.join("\n", lines));
        } catch (Throwable ex) {
            // ignored
        }
        return remoteViews;
    }

    /** Draws the lines one under the other in the widget theme's text colour, as the heart rate widget does. */
    static Bitmap drawLines(Context context, String... lines) {
        int width = CommonHelper.dpToPx(context, 180);
        int lineHeight = CommonHelper.dpToPx(context, 22);
        Bitmap bm = Bitmap.createBitmap(width, lineHeight * (lines.length + 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bm);
        int scheme = BatteryInfo.getInstance().getColorScheme(context);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(scheme == 3 ? BatteryInfo.getCustomTextColor(context)
                : ContextCompat.getColor(context, scheme == 1 ? R.color.white : scheme == 2 ? R.color.black : R.color.materialText));
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(lineHeight * 0.7f);
        for (int i = 0; i < lines.length; i++) {
            canvas.drawText(lines[i], width / 2f, lineHeight * (i + 1), paint);
        }
        return bm;
    }
}
