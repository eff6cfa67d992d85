package com.mc.miband1.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.content.ContextCompat;

import com.mc.miband1.R;
import com.mc.miband1.model2.HeartMonitorData;

import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.ActionRunnable6;
import unnamed.BatteryInfo;
import unnamed.CommonHelper;
import unnamed.LicenseChecker;

/**
 * Home-screen widget showing the last heart rate reading. Tapping it asks the widget receiver
 * for a heart refresh.
 */
public class HeartRateWidget extends AppWidgetProvider {

    /** Set while one refresh builds and applies the views; a second request is dropped. */
    public static final AtomicBoolean updating = new AtomicBoolean(false);

    /** Shows the progress bar while set; the receiver's heart refresh action clears it. */
    public static boolean refreshPending = false;

    @Override
    public final void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        if (!updating.get()) {
            new Thread(new ActionRunnable6(context.getApplicationContext(), 11)).start();
        }
    }

    /**
     * Click wiring and loading state come first, so they remain when rendering fails. The reading
     * is drawn to a bitmap, as the other widgets do.
     */
    public static RemoteViews buildViews(final Context context) {
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.widget_steps);
        Intent initiate = CommonHelper.createIntentForClass(context, WidgetReceiver.class);
        initiate.setAction("6df58f55-d07e-413c-bdf8-7189896169b1");
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 108, initiate, CommonHelper.getPendingIntentFlags());
        remoteViews.setOnClickPendingIntent(R.id.imageViewRoot, pendingIntent);
        remoteViews.setViewVisibility(R.id.progressBarLoading, refreshPending ? View.VISIBLE : View.GONE);
        try {
            String text;
            if (new LicenseChecker().getLicenseState(context, false) == LicenseChecker.lockedCode(108)) {
                text = context.getString(R.string.pro_only);
            } else {
                HeartMonitorData data = BatteryInfo.getHeartMonitorData(context);
                text = data == null ? "-" : data.getIntensity() + " " + context.getString(R.string.heart_bpm);
            }
            int size = CommonHelper.dpToPx(context, 17 + 85);
            Bitmap bm = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bm);
            int scheme = BatteryInfo.getInstance().getColorScheme(context);
            int color = scheme == 3 ? BatteryInfo.getCustomTextColor(context)
                    : ContextCompat.getColor(context, scheme == 1 ? R.color.white : scheme == 2 ? R.color.black : R.color.materialText);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(color);
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setTextSize(size / 8f);
            canvas.drawText(context.getString(R.string.heart_monitor_title), size / 2f, size / 3f, paint);
            paint.setTextSize(size / 5f);
            canvas.drawText(text, size / 2f, size * 2 / 3f, paint);
            remoteViews.setImageViewBitmap(R.id.imageViewRoot, bm);
            remoteViews.setContentDescription(R.id.imageViewRoot, context.getString(R.string.heart_monitor_title) + ": " + text);
        } catch (Throwable ex) {
            // ignored
        }
        return remoteViews;
    }
}
