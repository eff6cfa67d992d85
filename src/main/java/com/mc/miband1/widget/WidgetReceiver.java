package com.mc.miband1.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import unnamed.ListRowTask;
import unnamed.ModeDispatcher;
import unnamed.WidgetUpdateThrottle;

/**
 * Refreshes the home screen widgets when the app broadcasts that their data changed (steps,
 * sleep, battery, heart rate, workout, all widgets). It keeps the time of each widget kind's last
 * refresh, so it must stay registered as one instance; steps and calories refreshes go through
 * one-second throttles.
 */
public class WidgetReceiver extends BroadcastReceiver {
    public final Handler handler = new Handler(Looper.getMainLooper());
    public long lastRefresh;
    public long sleepLastRefresh;
    public long batteryLastRefresh;
    public long heartLastRefresh;
    public final WidgetUpdateThrottle stepsRefresher = new WidgetUpdateThrottle(this, 1000L, new ModeDispatcher(21));
    public final WidgetUpdateThrottle caloriesRefresher = new WidgetUpdateThrottle(this, 1000L, new ModeDispatcher(15));

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || intent.getAction() == null) {
            return;
        }
        new ListRowTask(this, context, intent.getAction(), intent).run();
    }
}
