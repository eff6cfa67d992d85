/*
 * Moves broadcast handling off the main thread: goAsync keeps the broadcast alive while a
 * ReceiverTask gets the PendingResult, context and intent on the scheduler's shared executor, and
 * by Android's contract that PendingResult must be finished.
 */
package com.mc.miband1.ui.menstrual;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import unnamed.MenstrualNotificationScheduler;
import unnamed.ReceiverTask;

public class MenstrualNotificationReceiver extends BroadcastReceiver {

    public static final int NOTIFICATION_ID = 0;

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (context == null) {
            return;
        }
        PendingResult pendingResult = goAsync();
        ReceiverTask task = new ReceiverTask(pendingResult, context, intent);
        MenstrualNotificationScheduler.executor.execute(task);
    }
}
