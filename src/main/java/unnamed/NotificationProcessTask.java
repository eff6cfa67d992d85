package unnamed;

import android.app.Notification;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.service.notification.StatusBarNotification;

import com.mc.miband1.NotificationService50;
import com.mc.miband1.model.NotificationData;

/**
 * Sends a phone notification's texts (and its picture, when it has one) to the band's display
 * through NotificationService50.sendNotificationData, and keeps a copy as the service's last
 * notification. Mode 0 is the companion app's notification (submitted when it posts and again
 * after a burst), mode 1 a notification mirrored because notification mirroring is on.
 */
public final class NotificationProcessTask implements Runnable {

    public final NotificationService50 service;
    public final StatusBarNotification sbn;
    public final int mode;

    public NotificationProcessTask(NotificationService50 service, StatusBarNotification sbn, int mode) {
        this.service = service;
        this.sbn = sbn;
        this.mode = mode;
    }

    @Override
    public final void run() {
        try {
            Notification notification = sbn.getNotification();
            if (notification == null) {
                return;
            }
            Bundle extras = CommonHelper.getNotificationExtras(notification);
            if (extras == null) {
                return;
            }
            String title = textOf(extras.getCharSequence(Notification.EXTRA_TITLE));
            String text = textOf(extras.getCharSequence(Notification.EXTRA_BIG_TEXT));
            if (text.isEmpty()) {
                text = textOf(extras.getCharSequence(Notification.EXTRA_TEXT));
            }
            // A notification with neither title nor text has nothing to show.
            if (title.isEmpty() && text.isEmpty()) {
                return;
            }
            String summary = textOf(extras.getCharSequence(Notification.EXTRA_SUB_TEXT));
            NotificationData data = new NotificationData(sbn.getPackageName(), title, text, summary);
            Object picture = extras.get(Notification.EXTRA_PICTURE);
            if (picture instanceof Bitmap && !((Bitmap) picture).isRecycled()) {
                // A copy: the send path recycles the picture after encoding it.
                data.picture = ((Bitmap) picture).copy(Bitmap.Config.ARGB_8888, false);
            }
            service.setLastNotification(data);
            service.sendNotificationData(data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static String textOf(CharSequence value) {
        return value != null ? value.toString().trim() : "";
    }
}
