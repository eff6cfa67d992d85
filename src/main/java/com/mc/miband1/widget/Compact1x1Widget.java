/*
 * Draws a home-screen widget from the compact 1x1 layout with the battery level and daily step
 * count, and runs a tap-to-refresh cycle. A tap sends a broadcast back to this provider. onReceive
 * then sets the static loading and showToast flags, starts BaseService, sends request broadcasts,
 * and redraws every instance through refreshWidgets, onUpdate and updateWidget. Reply broadcasts
 * clear loading and redraw again, and the battery reply chains a steps request. updateWidget
 * builds fresh RemoteViews on every redraw, so both bind helpers run each time and read the flags
 * as they stand at that moment.
 */
package com.mc.miband1.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import androidx.core.content.ContextCompat;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.mc.miband1.bluetooth.BaseService;
import com.mc.miband1.R;
import unnamed.CommonHelper;
import unnamed.LicenseChecker;
import unnamed.BatteryInfo;

/**
 * Implementation of App Widget functionality.
 */
public class Compact1x1Widget extends AppWidgetProvider {

    /**
     * Static so the value survives between broadcasts, each of which the platform delivers to a
     * fresh provider instance. It is true from a refresh request until a reply broadcast clears
     * it. While true, the spinner replaces the refresh icon, and the battery icon and percentage
     * are not set.
     */
    private static boolean loading = false;
    /**
     * Set to true only by a tap on the widget, not by the manual request action. It gates the
     * service start, the extra request broadcasts and the toasts, and both reply branches reset it
     * to false.
     */
    static boolean showToast = false;

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // There may be multiple widgets active, so update all of them
        for (int appWidgetId : appWidgetIds) {
            updateWidget(context, appWidgetManager, appWidgetId);
        }
    }

    /**
     * Looks up every placed instance of this provider by its runtime class name and redraws them
     * all through onUpdate. With no instances placed, the id array is empty and nothing is drawn.
     */
    private void refreshWidgets(Context context){
        int widgetIds[];
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        ComponentName thisWidget = new ComponentName(context.getPackageName(), getClass().getName());
        widgetIds = appWidgetManager.getAppWidgetIds(thisWidget);
        onUpdate(context, appWidgetManager, widgetIds);
    }

    /**
     * Pushes one shared set of views to every instance of the component at once. Unlike
     * updateWidget, it attaches no click intents and hides the spinner regardless of loading, so
     * instances show data but have no tap action until the next onUpdate.
     */
    @Override
    public void onEnabled(Context context) {
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_compact_1x1);
        ComponentName componentName = new ComponentName(context.getPackageName(), Compact1x1Widget.class.getName());

        views.setViewVisibility(R.id.progressBarLoading, View.GONE);

        bindBatteryLevel(context, views, BatteryInfo.getBatteryLevel(context));
        bindSteps(context, views, BatteryInfo.getInstance().getDailySteps(context, true, true));

        appWidgetManager.updateAppWidget(componentName, views);
    }

    @Override
    public void onDisabled(Context context) {
    }

    /**
     * Builds fresh views for one widget id. It wires the refresh PendingIntent onto four views and
     * picks spinner or refresh icon from loading. It then binds battery and steps before handing
     * the views to the manager.
     */
    static void updateWidget(Context context, AppWidgetManager appWidgetManager,
                                int widgetID) {

        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_compact_1x1);

        Intent active = new Intent(context, Compact1x1Widget.class);
        active.setAction("com.mc.miband.batteryRequestWidget");
        // Neither the intent nor request code 103 depends on widgetID, so every instance shares
        // one PendingIntent, which FLAG_UPDATE_CURRENT reuses. The tap comes back to onReceive as
        // batteryRequestWidget.
        PendingIntent actionPendingIntent = PendingIntent.getBroadcast(context, 103, active, PendingIntent.FLAG_UPDATE_CURRENT);
        views.setOnClickPendingIntent(R.id.imageViewWidgetBatteryLevel, actionPendingIntent);
        views.setOnClickPendingIntent(R.id.imageViewRefresh, actionPendingIntent);
        views.setOnClickPendingIntent(R.id.textViewWidgetStepsLabel, actionPendingIntent);
        // The spinner is clickable as well, so tapping it while loading starts a new request
        // cycle.
        views.setOnClickPendingIntent(R.id.progressBarLoading, actionPendingIntent);

        if(loading){
            views.setViewVisibility(R.id.progressBarLoading, View.VISIBLE);
            views.setViewVisibility(R.id.imageViewRefresh, View.GONE);
        }else{
            views.setViewVisibility(R.id.progressBarLoading, View.GONE);
            views.setViewVisibility(R.id.imageViewRefresh, View.VISIBLE);
        }

        // Battery binds first, then steps. The label color written in bindSteps is therefore the
        // one that ends up applied.
        bindBatteryLevel(context, views, BatteryInfo.getBatteryLevel(context));
        bindSteps(context, views, BatteryInfo.getInstance().getDailySteps(context, true, true));

        appWidgetManager.updateAppWidget(widgetID, views);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        // Both request actions start a cycle. The tap action sets showToast, while the manual
        // action only marks loading and redraws, without starting the service or sending requests.
        if("com.mc.miband.batteryRequestWidget".equals(intent.getAction()) || "com.mc.miband.batteryRequestManual".equals(intent.getAction())) {
            if("com.mc.miband.batteryRequestManual".equals(intent.getAction())){
                showToast = false;
            }else{
                showToast = true;
            }
            // Set before refreshWidgets so this redraw shows the spinner and leaves the battery
            // icon and percentage unset.
            loading = true;
            if(showToast) {
                BaseService.startBaseService(context);
                Intent intentSetup = new Intent("f2fdb19c-3f9b-493e-9d3d-7596cb134017");
                intentSetup.putExtra("checkConnected", 1);
                CommonHelper.sendBroadcast(context, intentSetup);
            }
            refreshWidgets(context);
            if(showToast) {
                CommonHelper.sendBroadcast(context, new Intent("17cf8df6-0727-4b0c-acd9-94d989ce88e7"));
            }
        }else if("a8c917b5-549d-4e24-a7d0-8cf550d5c671".equals(intent.getAction())){
            // Battery reply: toasts only for a tap-started cycle. It clears loading so the redraw
            // shows the new icon and percentage, then, for a tap, sends a steps request.
            if(showToast) {
                Toast.makeText(context, context.getString(R.string.widget_battery_refreshed), Toast.LENGTH_SHORT).show();
            }
            loading = false;
            refreshWidgets(context);
            if(showToast) {
                CommonHelper.sendBroadcast(context, new Intent("com.mc.miband.stepsRequest"));
            }
            // Cleared after the chained steps request goes out. The steps-reply branch below
            // therefore shows its toast only if showToast has been set again by the time that
            // reply arrives.
            showToast = false;
        }else if("998806ff-c8ea-45cb-8e07-57f899f77cbe".equals(intent.getAction())){
            // Steps reply: ends the cycle by clearing both flags and redrawing, so the spinner
            // gives way to the refresh icon.
            if(showToast) {
                Toast.makeText(context, context.getString(R.string.widget_steps_refreshed), Toast.LENGTH_SHORT).show();
            }
            showToast = false;
            loading = false;
            refreshWidgets(context);
        }else if("com.mc.miband.uiRealtimeStepsGot".equals(intent.getAction())){
            // Realtime step updates and forced updates only redraw with the current flags and
            // leave loading and showToast alone.
            refreshWidgets(context);
        }else if ("com.mc.miband.forceUpdateWidget".equals(intent.getAction())) {
            refreshWidgets(context);
        }else {
            super.onReceive(context, intent);
        }
    }

    /**
     * Applies the theme from BatteryInfo.getWidgetTheme to the outer container: 1 is black, 2 is
     * transparent, and any other value is white with the material text color. It then shows either
     * the locked state or one of five battery icons.
     */
    private static void bindBatteryLevel(Context context, RemoteViews remoteViews, int batteryLevel){
        int style = BatteryInfo.getWidgetTheme(context);
        if(style == 1) {
            remoteViews.setInt(R.id.relativeCompactWidget, "setBackgroundResource", R.drawable.widget_bg_black);
            remoteViews.setTextColor(R.id.textViewWidgetStepsLabel, ContextCompat.getColor(context, R.color.white));
        }else if(style == 2) {
            remoteViews.setInt(R.id.relativeCompactWidget, "setBackgroundResource", R.drawable.widget_bg_trasp);
            remoteViews.setTextColor(R.id.textViewWidgetStepsLabel, ContextCompat.getColor(context, R.color.white));
        }else {
            remoteViews.setInt(R.id.relativeCompactWidget, "setBackgroundResource", R.drawable.widget_bg_white);
            remoteViews.setTextColor(R.id.textViewWidgetStepsLabel, ContextCompat.getColor(context, R.color.materialText));
        }
        // 1024 means the widget is a pro-only feature
        if(new LicenseChecker().getLicenseState(context, false) == LicenseChecker.lockedCode(1024)){
            // Locked: shows the no-battery icon and the pro-only label, even while loading, and
            // sets no percentage text.
            remoteViews.setImageViewResource(R.id.imageViewWidgetBatteryLevel, R.drawable.batteryno);
            remoteViews.setTextViewText(R.id.textViewWidgetStepsLabel, context.getString(R.string.pro_only));
        }else {
            // Level 0 or below keeps the no-battery icon. 1–15 maps to battery10, 16–30 to
            // battery25, 31–60 to battery50, 61–80 to battery75, and above 80 to battery100. For
            // example, 45 fails the first two ranges and lands on battery50.
            int batteryImageViewResource = R.drawable.batteryno;
            if (batteryLevel > 0 && batteryLevel <= 15) {
                batteryImageViewResource = R.drawable.battery10;
            } else if (batteryLevel > 15 && batteryLevel <= 30) {
                batteryImageViewResource = R.drawable.battery25;
            } else if (batteryLevel > 30 && batteryLevel <= 60) {
                batteryImageViewResource = R.drawable.battery50;
            } else if (batteryLevel > 60 && batteryLevel <= 80) {
                batteryImageViewResource = R.drawable.battery75;
            } else if (batteryLevel > 80) {
                batteryImageViewResource = R.drawable.battery100;
            }
            // During loading neither icon nor percentage is set, so the freshly built views keep
            // what the layout defines until a reply clears loading.
            if (!loading) {
                remoteViews.setImageViewResource(R.id.imageViewWidgetBatteryLevel, batteryImageViewResource);
                remoteViews.setTextViewText(R.id.textViewWidgetBatteryLevel, batteryLevel + "%");
            }
        }
    }

    /**
     * Themes the inner steps container with the same three-way choice used for the outer one. It
     * then writes the step count or the pro-only text into the label.
     */
    private static void bindSteps(Context context, RemoteViews remoteViews, int steps){
        int style = BatteryInfo.getWidgetTheme(context);
        if(style == 1) {
            remoteViews.setInt(R.id.relativeStepsWidget, "setBackgroundResource", R.drawable.widget_bg_black);
            remoteViews.setTextColor(R.id.textViewWidgetStepsLabel, ContextCompat.getColor(context, R.color.white));
        }else if(style == 2) {
            remoteViews.setInt(R.id.relativeStepsWidget, "setBackgroundResource", R.drawable.widget_bg_trasp);
            remoteViews.setTextColor(R.id.textViewWidgetStepsLabel, ContextCompat.getColor(context, R.color.white));
        }else {
            remoteViews.setInt(R.id.relativeStepsWidget, "setBackgroundResource", R.drawable.widget_bg_white);
            remoteViews.setTextColor(R.id.textViewWidgetStepsLabel, ContextCompat.getColor(context, R.color.materialText));
        }
        if(new LicenseChecker().getLicenseState(context, false) == LicenseChecker.lockedCode(1024)){
            remoteViews.setTextViewText(R.id.textViewWidgetStepsLabel, context.getString(R.string.pro_only));
        }else {
            // Concatenating with an empty string turns the count into text, so 0 steps shows "0".
            remoteViews.setTextViewText(R.id.textViewWidgetStepsLabel, "" + steps);
        }
        // Only ever hides the spinner; the visible-spinner case set by updateWidget is left
        // unchanged here.
        if(!loading) {
            remoteViews.setViewVisibility(R.id.progressBarLoading, View.GONE);
            remoteViews.setViewVisibility(R.id.imageViewRefresh, View.VISIBLE);
        }
    }
}
