/*
 * Passes every received broadcast to HealthReminderHelper.handleIntent, with the application
 * context rather than the receiver's own context.
 */
package com.mc.miband1.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import unnamed.HealthReminderHelper;

public class HealthReminderReceiver extends BroadcastReceiver {

    @Override
    public final void onReceive(final Context context, final Intent intent) {
        HealthReminderHelper.handleIntent(context.getApplicationContext(), intent);
    }
}
