package com.mc.miband1.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;

import androidx.core.content.ContextCompat;

import unnamed.AppConstants;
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

    /**
     * Registers the one instance for the process (the application's start), with the app's
     * refresh actions that ListRowTask's widget refresh answers, and the widgets that wait for
     * the app's data actions themselves.
     */
    public static WidgetReceiver register(Context context) {
        IntentFilter filter = new IntentFilter();
        filter.addAction("998806ff-c8ea-45cb-8e07-57f899f77cbe");
        filter.addAction(AppConstants.supplierAC.get());
        filter.addAction("com.mc.miband.uiSleepRefresh");
        filter.addAction("a8c917b5-549d-4e24-a7d0-8cf550d5c671");
        filter.addAction("4f2c731a-353d-4ff9-bbe0-115bb473122c");
        filter.addAction("6df58f55-d07e-413c-bdf8-7189896169b1");
        filter.addAction("6ac89796-deec-4c45-8cce-0bdbc55e86fe");
        filter.addAction(AppConstants.stringW0);
        filter.addAction(AppConstants.stringQ0);
        WidgetReceiver receiver = new WidgetReceiver();
        ContextCompat.registerReceiver(context, receiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
        // The widgets that wait for the service's battery and steps answers themselves; the home
        // card widgets keep their 10 s throttle in the instance, so each stays one instance too.
        IntentFilter answers = new IntentFilter("998806ff-c8ea-45cb-8e07-57f899f77cbe");
        answers.addAction("a8c917b5-549d-4e24-a7d0-8cf550d5c671");
        ContextCompat.registerReceiver(context, new CompactWidget(), answers, ContextCompat.RECEIVER_NOT_EXPORTED);
        ContextCompat.registerReceiver(context, new Compact1x1Widget(), answers, ContextCompat.RECEIVER_NOT_EXPORTED);
        IntentFilter steps = new IntentFilter("998806ff-c8ea-45cb-8e07-57f899f77cbe");
        // Their second action is hidden and reads as "" in this build, as every hidden action does (the
        // service's start among them): registered, any of those would use up the cards' 10 s redraw window.
        if (!AppConstants.intentAC.get().isEmpty()) {
            steps.addAction(AppConstants.intentAC.get());
        }
        ContextCompat.registerReceiver(context, new HomeStepsWidget(), steps, ContextCompat.RECEIVER_NOT_EXPORTED);
        ContextCompat.registerReceiver(context, new HomeStepsStreakWidget(), steps, ContextCompat.RECEIVER_NOT_EXPORTED);
        return receiver;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || intent.getAction() == null) {
            return;
        }
        new ListRowTask(this, context, intent.getAction(), intent).run();
    }
}
