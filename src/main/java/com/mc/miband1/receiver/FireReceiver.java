package com.mc.miband1.receiver;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

/**
 * Hands band events on to automation apps as broadcasts, and closes the plug-in setting screens
 * that such apps open.
 */
public final class FireReceiver {

    private FireReceiver() {
    }

    /** Broadcasts the intent as it is. */
    public static void dispatch(Context context, Intent intent) {
        if (context == null || intent == null) {
            return;
        }
        context.sendBroadcast(intent);
    }

    /** Broadcasts the intent to the receivers that hold permission; an empty permission limits nothing. */
    public static void dispatch(Context context, Intent intent, String permission) {
        if (context == null || intent == null) {
            return;
        }
        context.sendBroadcast(intent, TextUtils.isEmpty(permission) ? null : permission);
    }

    /**
     * Sends a copy of the event intent, with its extras, under action; an empty action keeps the
     * intent's own.
     */
    public static void fire(Context context, Intent intent, String action) {
        if (context == null || intent == null) {
            return;
        }
        Intent copy = new Intent(intent);
        if (!TextUtils.isEmpty(action)) {
            copy.setAction(action);
        }
        context.sendBroadcast(copy);
    }


    /** Broadcasts action with the extras of the source intent. */
    public static void forwardAction(Context context, Intent source, String action) {
        if (context == null || TextUtils.isEmpty(action)) {
            return;
        }
        Intent intent = new Intent(action);
        if (source != null && source.getExtras() != null) {
            intent.putExtras(source.getExtras());
        }
        context.sendBroadcast(intent);
    }

    /** Stores the setting screen's intent as its result and closes the screen. */
    public static void fire(Activity activity) {
        update(activity);
        activity.finish();
    }

    /** Stores the setting screen's intent as its result; the screen stays open. */
    public static void update(Activity activity) {
        activity.setResult(Activity.RESULT_OK, activity.getIntent());
    }
}
