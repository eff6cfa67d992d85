/*
 * Cancels a phone notification by id. execute gets the system NotificationManager and cancels the
 * stored id, skipping the cancel when no manager is returned. afterExecute does nothing.
 */
package com.mc.miband1.bluetooth.action;

import android.app.NotificationManager;
import android.content.Context;

public class RemovePhoneNotificationAction extends WritePhoneAction {

    public final int notificationId;

    public RemovePhoneNotificationAction(int notificationId) {
        this.notificationId = notificationId;
    }

    @Override
    public void execute(Context context) {
        final NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm != null) {
            nm.cancel(notificationId);
        }
    }

    @Override
    public void afterExecute() {
    }
}
