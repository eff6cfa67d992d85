/*
 * Provides the battery home-screen widget. A tap broadcasts an ActionCode(8) action back to this
 * provider; onReceive then sets the static loading flag, requests a connection check, schedules a
 * follow-up after 10 seconds and refreshes every instance. onUpdate starts one thread per widget
 * id that runs WidgetUpdateTask with kind 0. buildRemoteViews inflates a normal layout offscreen,
 * styles it by the widget theme and license state, and draws it into a bitmap, because RemoteViews
 * can only hold a limited set of framework views and not a custom view like ArcProgress.
 */
package com.mc.miband1.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.util.Supplier;

import com.mc.miband1.R;
import com.mc.miband1.ui.components.ArcProgress;

import unnamed.ActionCode;
import unnamed.AppConstants;
import unnamed.BatteryInfo;
import unnamed.CommonHelper;
import unnamed.DispatchRunnable9;
import unnamed.LicenseChecker;
import unnamed.SpannableBuilder;
import unnamed.WidgetUpdateTask;

public class BatteryWidget extends AppWidgetProvider {

    /**
     * Static because each broadcast may be handled by a new provider object. It is true only after
     * the tap action.
     */
    public static boolean forceUpdate = false;

    /**
     * Static, so it can build the views without a provider instance. A null inflater or any
     * exception leaves only the tap intent and the spinner state set.
     */
    public static RemoteViews buildRemoteViews(Context context) {
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_battery);

        Intent launchIntent = CommonHelper.createIntentForClass(context, BatteryWidget.class);
        launchIntent.setAction(new ActionCode(8).toString());
        // Request code 104; the calories widget uses 105.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 104, launchIntent, CommonHelper.getPendingIntentFlags());

        views.setOnClickPendingIntent(R.id.imageViewRoot, pendingIntent);

        // The spinner follows the static loading flag.
        if (loading) {
            views.setViewVisibility(R.id.progressBarLoading, View.VISIBLE);
        } else {
            views.setViewVisibility(R.id.progressBarLoading, View.GONE);
        }

        BatteryInfo.getInstance();
        // Read before the try block, so a failure while rendering does not affect this read.
        int batteryLevel = BatteryInfo.getBatteryLevel(context);
        try {
            BatteryInfo.getInstance();
            // Theme 1 gives a black inner ring with white value text, 2 gives black value text,
            // and 3 uses custom colors from BatteryInfo. Any other value uses the material text
            // color for both texts, a white ring and black value text.
            int batteryTextColor = BatteryInfo.getWidgetTheme(context);

            LayoutInflater myInflater = CommonHelper.getThemedInflater(context);

            if (myInflater != null) {
                View view = myInflater.inflate(R.layout.widget_render_battery, null);

                ArcProgress myProgress = view.findViewById(R.id.batteryProgress);
                TextView batteryTitle = view.findViewById(R.id.textViewHomeBatteryTitle);
                TextView batteryText = view.findViewById(R.id.textViewHomeBattery);
                TextView clockText = view.findViewById(R.id.textViewHomeBatteryValue2);

                if (batteryTextColor == 1) {
                    myProgress.setInnerColor(ContextCompat.getColor(context, R.color.black));
                    batteryText.setTextColor(ContextCompat.getColor(context, R.color.white));
                } else if (batteryTextColor == 2) {
                    batteryText.setTextColor(ContextCompat.getColor(context, R.color.black));
                } else if (batteryTextColor == 3) {
                    BatteryInfo.getInstance();
                    int customFontColor = BatteryInfo.getCustomTextColor(context);
                    TextView[] c = new TextView[]{batteryTitle, batteryText};
                    for (TextView t : c) {
                        if (t != null) {
                            t.setTextColor(customFontColor);
                        }
                    }

                    BatteryInfo.getInstance();
                    int customBarColor = BatteryInfo.getCustomBarColor(context);
                    // A custom bar color of 0 leaves the ring's inner color as the layout sets it.
                    if (myProgress != null && customBarColor != 0) {
                        myProgress.setInnerColor(customBarColor);
                    }
                } else {
                    int materialColor = ContextCompat.getColor(context, R.color.materialText);

                    TextView[] c = new TextView[]{batteryTitle, batteryText};
                    for (TextView t : c) {
                        if (t != null) {
                            t.setTextColor(materialColor);
                        }
                    }
                    myProgress.setInnerColor(ContextCompat.getColor(context, R.color.white));
                    batteryText.setTextColor(ContextCompat.getColor(context, R.color.black));
                }

                // In the LicenseChecker.lockedCode(100) state, the widget shows zero progress and
                // the pro-only text instead of the level.
                if (new LicenseChecker().getLicenseState(context, false) == LicenseChecker.lockedCode(100)) {
                    myProgress.setProgress(0);
                    batteryText.setText(context.getString(R.string.pro_only));
                } else {

                    myProgress.setProgress(batteryLevel);
                    // For a level of 76, the text reads "76" followed by a "%" at half size.
                    SpannableBuilder spannable = new SpannableBuilder(String.valueOf(batteryLevel));
                    spannable.appendSpan("%", new RelativeSizeSpan(0.5f));
                    batteryText.setText(spannable);

                    // The content description is set only when the real level is shown.
                    views.setContentDescription(R.id.imageViewRoot, context.getString(R.string.battery) + ": " + String.valueOf(batteryLevel) + "%");
                }

                if (!loading) {
                    views.setViewVisibility(R.id.progressBarLoading, View.GONE);
                }

                // Render the element into bitmap
                int w = CommonHelper.dpToPx(context, 102.0F);
                // An EXACTLY spec on both axes forces a square; at density 3, 102 dp is 306 px,
                // giving a 306×306 ARGB bitmap.
                int spec = View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY);
                view.measure(spec, spec);
                view.layout(0, 0, w, w);
                Bitmap b = Bitmap.createBitmap(w, w, Bitmap.Config.ARGB_8888);
                Canvas c = new Canvas(b);
                view.draw(c);
                views.setImageViewBitmap(R.id.imageViewRoot, b);
            }
        } catch (Throwable ignored) {
        }

        return views;
    }

    /**
     * Using getClass() collects only the ids of this provider, and then reruns onUpdate for all of
     * them.
     */
    public final void refreshWidgets(Context context) {
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        ComponentName thisWidget = new ComponentName(context.getPackageName(), getClass().getName());
        int[] appWidgetIds = manager.getAppWidgetIds(thisWidget);

        onUpdate(context, manager, appWidgetIds);
    }

    @Override
    public final void onUpdate(Context context, AppWidgetManager manager, int[] appWidgetIds) {
        for (int appWidgetId : appWidgetIds) {
            // Each widget id is rendered on its own background thread, which keeps the receiver's
            // main thread free.
            new Thread(new WidgetUpdateTask(context, manager, appWidgetId, 0)).start();
        }
    }

    /**
     * Static and shared with buildRemoteViews, where it controls whether the spinner is visible.
     */
    public static boolean loading = false;

    @Override
    public final void onReceive(Context context, Intent intent) {
        // super.onReceive routes the standard widget broadcasts to onUpdate, onEnabled and
        // onDisabled.
        super.onReceive(context, intent);
        // The tap action sets forceUpdate and asks for data. The other action clears forceUpdate
        // and only redraws. Both set loading.
        if ((new ActionCode(8).toString().equals(intent.getAction()))
                || "9cdfc745-3dab-4b3a-bfc5-ca65240e4baa".equals(intent.getAction())) {
            boolean getData = false;
            if ("9cdfc745-3dab-4b3a-bfc5-ca65240e4baa".equals(intent.getAction())) {
                forceUpdate = false;
            } else {
                forceUpdate = true;
                getData = true;
            }
            loading = true;

            if (getData) {
                // Asks for a connection check, with the checkConnected extra set to 1.
                Intent checkConnect = CommonHelper.createInternalIntent("f2fdb19c-3f9b-493e-9d3d-7596cb134017");
                checkConnect.putExtra("checkConnected", 1);
                CommonHelper.sendInternalBroadcast(context, checkConnect);

                // After 10000 ms, DispatchRunnable9 runs on the main thread with this provider and
                // the context.
                new Handler(Looper.getMainLooper()).postDelayed(new DispatchRunnable9(28, this, context), 10000);
            }
            refreshWidgets(context);
            // Reached with forceUpdate true only on the tap path, so this extra action is sent
            // only then.
            if (forceUpdate) {
                CommonHelper.sendInternalAction(context, "17cf8df6-0727-4b0c-acd9-94d989ce88e7");
            }
        } else if ("com.mc.miband.forceUpdateWidget".equals(intent.getAction())) {
            refreshWidgets(context);
        }
    }

    @Override
    public final void onEnabled(Context context) {
        try {

            AppWidgetManager manager = AppWidgetManager.getInstance(context);
            RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_battery);

            ComponentName componentName = new ComponentName(context.getPackageName(), BatteryWidget.class.getName());
            manager.updateAppWidget(componentName, views);
        } catch (Throwable ignored) {
            ignored.printStackTrace();
        }
    }

    @Override
    public final void onDisabled(Context context) {
    }
}
