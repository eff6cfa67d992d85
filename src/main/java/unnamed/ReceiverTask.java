/*
 * Background work for two broadcast receivers, chosen by the constructor used: the three-argument
 * constructor sets variant 0 for reminder alarms, and the SmsListener constructor sets variant 1
 * for incoming SMS. run dispatches on variant and in both branches calls pendingResult.finish in a
 * finally block, so the receiver's asynchronous broadcast is always released even when processing
 * throws.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.mc.miband1.receiver.SmsListener;
import com.mc.miband1.ui.menstrual.MenstrualNotificationReceiver;

public final class ReceiverTask implements Runnable {
    public final int variant;
    public final Intent intent;
    public final Context context;
    public final BroadcastReceiver.PendingResult pendingResult;

    public ReceiverTask(BroadcastReceiver.PendingResult result, Context context, Intent intent) {
        this.variant = 0;
        this.intent = intent;
        this.context = context;
        this.pendingResult = result;
    }

    @Override
    public final void run() {
        int variant = this.variant;
        BroadcastReceiver.PendingResult pendingResult = this.pendingResult;
        Intent intent = this.intent;
        Context context = this.context;
        // Any nonzero variant takes the default branch and returns; case 0 breaks out to the
        // reminder handling below the switch.
        switch (variant) {
            default: {
                try {
                    SmsListener.processSms(context, intent);
                } finally {
                    pendingResult.finish();
                }
                return;
            }
            case 0: 
        }
        int notificationId = MenstrualNotificationReceiver.NOTIFICATION_ID;
        try {
            // A null intent gives a null action, which matches none of the strings and so falls to
            // the reschedule-everything branch.
            String string = intent != null ? intent.getAction() : null;
            if ("com.mc.miband1.action.MENSTRUAL_NOTIFICATION_FIRE".equals(string)) {
                MenstrualNotificationScheduler.onNotificationFired(context, intent);
            } else if (!"d063d798-d965-4d79-83c0-cc1c5f2c99db".equals(string) && !"9e9a5074-4d33-40f9-af62-8df01831e4a0".equals(string) && !"3b18eb02-b4d9-42ec-be00-58f405370236".equals(string)) {
                // Pill scheduling failures are caught here so menstrual notifications are still
                // rescheduled afterwards.
                try {
                    PillReminderScheduler.scheduleAlarms(context);
                }
                catch (Exception exception) {
                    exception.printStackTrace();
                }
                MenstrualNotificationScheduler.scheduleAll(context);
            } else {
                PillReminderScheduler.handleAlarmIntent(context, intent);
            }
        }
        catch (Exception exception) {
            exception.printStackTrace();
        }
        finally {
            pendingResult.finish();
        }
    }

    public ReceiverTask(SmsListener smsListener, Context context, Intent intent, BroadcastReceiver.PendingResult pendingResult) {
        this.variant = 1;
        this.context = context;
        this.intent = intent;
        this.pendingResult = pendingResult;
    }
}
