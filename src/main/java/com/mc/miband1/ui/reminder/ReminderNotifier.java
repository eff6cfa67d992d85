/*
 * Builds and posts the reminder notification on the phone, in a plain form and a snoozed form that
 * differ only by colour. Both first create the channel on Android 8 and later, then post under the
 * same id, so each post replaces whatever reminder notification is showing.
 */
package com.mc.miband1.ui.reminder;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import androidx.core.app.NotificationCompat;
import com.mc.miband1.R;

/**
 * Posts the phone notification of a due reminder. It uses the fixed id 16, which the service
 * cancels before each reminder is handled, so only the latest reminder is shown.
 */
public final class ReminderNotifier {
    private static final String CHANNEL_ID = "Reminders";
    private static final int NOTIFICATION_ID = 16;

    private ReminderNotifier() {
    }

    public static void showNotification(Context context, String reminderId, String title) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Without the notification service nothing can be posted, so the call returns without
        // effect.
        if (manager == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel that already exists leaves it in place, so doing this on every
            // post is harmless; before Android 8 channels do not exist and the builder ignores the
            // channel id.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Reminders", NotificationManager.IMPORTANCE_DEFAULT));
        }
        // Only the title is set, so the notification has no body text; auto-cancel removes it once
        // the user taps it.
        Notification notification = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setContentTitle(title)
                .setSmallIcon(R.drawable.ic_notifications_black_24dp)
                .setAutoCancel(true)
                .build();
        manager.notify(NOTIFICATION_ID, notification);
    }

    /** Posts the reminder again after a snooze, tinted with the reminder's colour. */
    public static void showSnoozed(Context context, String reminderId, String title, int color) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Reminders", NotificationManager.IMPORTANCE_DEFAULT));
        }
        // Same as showNotification apart from setColor, which takes an ARGB int and tints the
        // notification's accent.
        Notification notification = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setContentTitle(title)
                .setSmallIcon(R.drawable.ic_notifications_black_24dp)
                .setColor(color)
                .setAutoCancel(true)
                .build();
        manager.notify(NOTIFICATION_ID, notification);
    }
}
