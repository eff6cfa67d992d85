/*
 * Draws the compact widget layout with battery level and daily steps, and refreshes it on tap
 * through broadcasts. A tap arrives in onReceive, which raises the static loading and showToast
 * flags, starts BaseService, sends request broadcasts, and redraws all instances via
 * refreshWidgets, onUpdate and updateWidget. Battery and steps reply broadcasts lower the flags
 * and redraw, and the battery reply chains a steps request when showToast is set. Each redraw
 * builds brand-new RemoteViews, so the two bind helpers reapply theme, license state and values
 * every time.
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

public class CompactWidget extends AppWidgetProvider {

    /**
     * Static because each broadcast reaches a new provider instance, so this is the only state
     * shared across a cycle. While true, the spinner is shown and the battery icon and percentage
     * are left unset.
     */
    private static boolean loading = false;
    /**
     * True only for a tap-started cycle, not the manual request action. It controls the service
     * start, the extra request broadcasts and the toasts, and each reply branch clears it.
     */
    static boolean showToast = false;

    /**
     * Creates views for one widget id from scratch. It attaches the tap intent to four views and
     * chooses spinner or refresh icon from loading, then binds battery and steps data before
     * pushing the views.
     */
    static void updateWidget(Context context, AppWidgetManager appWidgetManager,
                             int widgetID) {

        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_compact);

        Intent active = new Intent(context, CompactWidget.class);
        active.setAction("com.mc.miband.batteryRequestWidget");
        // Request code 102 and the intent are the same for every widgetID, so all instances share
        // one PendingIntent, kept by FLAG_UPDATE_CURRENT. A tap returns to onReceive with the
        // batteryRequestWidget action.
        PendingIntent actionPendingIntent = PendingIntent.getBroadcast(context, 102, active, PendingIntent.FLAG_UPDATE_CURRENT);
        views.setOnClickPendingIntent(R.id.imageViewWidgetBatteryLevel, actionPendingIntent);
        views.setOnClickPendingIntent(R.id.imageViewRefresh, actionPendingIntent);
        views.setOnClickPendingIntent(R.id.textViewWidgetStepsLabel, actionPendingIntent);
        // Making the spinner clickable lets a tap during loading start another cycle.
        views.setOnClickPendingIntent(R.id.progressBarLoading, actionPendingIntent);

        if(loading){
            views.setViewVisibility(R.id.progressBarLoading, View.VISIBLE);
            views.setViewVisibility(R.id.imageViewRefresh, View.GONE);
        }else{
            views.setViewVisibility(R.id.progressBarLoading, View.GONE);
            views.setViewVisibility(R.id.imageViewRefresh, View.VISIBLE);
        }

        // Steps binds after battery, so its label color overrides the one set in bindBatteryLevel.
        bindBatteryLevel(context, views, BatteryInfo.getBatteryLevel(context));
        bindSteps(context, views, BatteryInfo.getInstance().getDailySteps(context, true, true));

        appWidgetManager.updateAppWidget(widgetID, views);
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // There may be multiple widgets active, so update all of them
        for (int appWidgetId : appWidgetIds) {
            updateWidget(context, appWidgetManager, appWidgetId);
        }
    }

    /**
     * Redraws every placed instance of this provider, found by runtime class name. An empty id
     * array means nothing is redrawn.
     */
    private void refreshWidgets(Context context){
        int widgetIds[];
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        ComponentName thisWidget = new ComponentName(context.getPackageName(), getClass().getName());
        widgetIds = appWidgetManager.getAppWidgetIds(thisWidget);
        onUpdate(context, appWidgetManager, widgetIds);
    }

    /**
     * Applies one set of views to all instances through the component name. No click intents are
     * attached and the spinner is hidden whatever loading says, so taps do nothing until onUpdate
     * rewires them.
     */
    @Override
    public void onEnabled(Context context) {
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_compact);
        ComponentName componentName = new ComponentName(context.getPackageName(), CompactWidget.class.getName());

        views.setViewVisibility(R.id.progressBarLoading, View.GONE);

        bindBatteryLevel(context, views, BatteryInfo.getBatteryLevel(context));
        bindSteps(context, views, BatteryInfo.getInstance().getDailySteps(context, true, true));

        appWidgetManager.updateAppWidget(componentName, views);
    }

    @Override
    public void onDisabled(Context context) {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        // The manual action marks loading and redraws but, with showToast false, starts no service
        // and sends no requests. Only the tap action does the full sequence.
        if("com.mc.miband.batteryRequestWidget".equals(intent.getAction()) || "com.mc.miband.batteryRequestManual".equals(intent.getAction())) {
            if("com.mc.miband.batteryRequestManual".equals(intent.getAction())){
                showToast = false;
            }else{
                showToast = true;
            }
            // Raised before the redraw so instances show the spinner and skip the battery icon and
            // percentage.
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
            // Battery reply: toasts for a tap-started cycle, lowers loading so the redraw shows
            // fresh values, and for a tap chains a steps request.
            if(showToast) {
                Toast.makeText(context, context.getString(R.string.widget_battery_refreshed), Toast.LENGTH_SHORT).show();
            }
            loading = false;
            refreshWidgets(context);
            if(showToast) {
                CommonHelper.sendBroadcast(context, new Intent("com.mc.miband.stepsRequest"));
            }
            // Cleared only after the steps request is sent, so the steps-reply toast below shows
            // only if showToast was raised again before that reply.
            showToast = false;
        }else if("998806ff-c8ea-45cb-8e07-57f899f77cbe".equals(intent.getAction())){
            // Steps reply: ends the cycle with both flags false and a redraw that brings back the
            // refresh icon.
            loading = false;
            if(showToast) {
                Toast.makeText(context, context.getString(R.string.widget_steps_refreshed), Toast.LENGTH_SHORT).show();
            }
            showToast = false;
            loading = false;
            refreshWidgets(context);
        }else if("com.mc.miband.uiRealtimeStepsGot".equals(intent.getAction())){
            // Realtime step data and forced updates just redraw, keeping the current flag values.
            refreshWidgets(context);
        }else if ("com.mc.miband.forceUpdateWidget".equals(intent.getAction())) {
            refreshWidgets(context);

        }else {
            super.onReceive(context, intent);
        }
    }

    /**
     * Themes the outer container: 1 is black, 2 is transparent, and anything else is white with
     * material-colored text. It then either shows the locked state or picks a battery icon by
     * level.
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
            // In the locked state the icon and pro-only label are set even during loading, and no
            // percentage text is written.
            remoteViews.setImageViewResource(R.id.imageViewWidgetBatteryLevel, R.drawable.batteryno);
            remoteViews.setTextViewText(R.id.textViewWidgetStepsLabel, context.getString(R.string.pro_only));
        }else {
            // Levels of 0 or below keep the no-battery icon. Otherwise the icon steps at 15, 30,
            // 60 and 80; for example, 72 is above 60 and at most 80, giving battery75.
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
            // While loading, neither icon nor percentage is set, so the new views show the
            // layout's own values until a reply clears loading.
            if (!loading) {
                remoteViews.setImageViewResource(R.id.imageViewWidgetBatteryLevel, batteryImageViewResource);
                remoteViews.setTextViewText(R.id.textViewWidgetBatteryLevel, batteryLevel + "%");
            }
        }
    }

    /**
     * Themes the inner steps container with the same three-way choice, then shows either the
     * pro-only text or the step count in the label.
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
            // Concatenation converts the count to text, so 0 steps shows "0".
            remoteViews.setTextViewText(R.id.textViewWidgetStepsLabel, "" + steps);
        }
        // Can only hide the spinner; when loading it keeps the spinner visibility chosen in
        // updateWidget.
        if(!loading) {
            remoteViews.setViewVisibility(R.id.progressBarLoading, View.GONE);
            remoteViews.setViewVisibility(R.id.imageViewRefresh, View.VISIBLE);
        }
    }
}
