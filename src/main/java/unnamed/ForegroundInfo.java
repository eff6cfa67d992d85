/*
 * Immutable value holding a notification id, the notification and a foreground service type, with
 * equals, hashCode and toString over all three fields.
 */
package unnamed;

import android.app.Notification;

public final class ForegroundInfo {
    public final int notificationId;
    public final Notification notification;
    public final int foregroundServiceType;

    public ForegroundInfo(int notificationId, Notification notification, int foregroundServiceType) {
        this.notificationId = notificationId;
        this.notification = notification;
        this.foregroundServiceType = foregroundServiceType;
    }

    public ForegroundInfo(int notificationId, Notification notification) {
        // The two-argument form uses service type 0.
        this(notificationId, notification, 0);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ForegroundInfo that = (ForegroundInfo) o;
        if (notificationId != that.notificationId) {
            return false;
        }
        if (foregroundServiceType != that.foregroundServiceType) {
            return false;
        }
        // The notification is compared only once both ints match. A null notification throws a
        // NullPointerException here, and also in hashCode.
        return notification.equals(that.notification);
    }

    @Override
    public int hashCode() {
        int result = notificationId;
        // Fields are folded in the order id, type, notification with multiplier 31. With id 1 and
        // type 0 this gives 31, and the final value is 961 plus the notification's hash.
        result = 31 * result + foregroundServiceType;
        result = 31 * result + notification.hashCode();
        return result;
    }

    @Override
    public String toString() {
        // The labels carry an m prefix that the field names do not have.
        return "ForegroundInfo{"
                + "mNotificationId=" + notificationId
                + ", mForegroundServiceType=" + foregroundServiceType
                + ", mNotification=" + notification + '}';
    }
}
