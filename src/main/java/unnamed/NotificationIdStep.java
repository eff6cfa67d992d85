package unnamed;

import android.app.NotificationManager;
import android.content.Context;

/**
 * A step of an alert task that removes the phone notification with the given id, one the task
 * posted before (as RemovePhoneNotificationAction).
 */
public final class NotificationIdStep implements AlertType {
    public final int notificationId;

    public NotificationIdStep(int notificationId) {
        this.notificationId = notificationId;
    }

    @Override
    public void execute(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.cancel(notificationId);
        }
    }
}
