package unnamed;

import android.service.notification.StatusBarNotification;

import java.util.Comparator;

/** Orders the phone's notifications newest first, by the time each was posted. */
public final class NotificationComparator implements Comparator<StatusBarNotification> {

    @Override
    public int compare(StatusBarNotification first, StatusBarNotification second) {
        return Long.compare(second.getPostTime(), first.getPostTime());
    }
}
