/*
 * Refreshes the service's foreground notification. update builds it from the current BLEManager
 * state and reposts it under a fixed id, so it takes the place of the one already shown.
 */
package com.mc.miband1.helper;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.mc.miband1.bluetooth.BLEManager;
import com.mc.miband1.model.UserPreferences;

import unnamed.NotificationHelper;

/** Rebuilds the service's foreground notification (id 15) with the current band state. */
public final class NotificationUpdater {
    /**
     * Posting again under the same id makes NotificationManager.notify replace the shown
     * notification instead of adding a second one.
     */
    private static final int SERVICE_NOTIFICATION_ID = 15;
    private static final NotificationUpdater INSTANCE = new NotificationUpdater();

    private NotificationUpdater() {
    }

    public static NotificationUpdater getInstance() {
        return INSTANCE;
    }

    public void update(Context context) {
        UserPreferences prefs = UserPreferences.getInstance(context);
        // Nothing is posted when the preferences are unavailable or the service is not in the
        // foreground, so no notification appears outside that mode.
        if (prefs == null || !prefs.isForegroundService()) {
            return;
        }
        Notification notification = NotificationHelper.buildServiceNotification(context, BLEManager.instance, null);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // A null notification from the builder or a missing manager skips the post without an
        // error.
        if (notification != null && manager != null) {
            manager.notify(SERVICE_NOTIFICATION_ID, notification);
        }
    }
}
