package compat;

import android.app.Notification;
import android.os.Bundle;

public final class NotificationExtras {

    private NotificationExtras() {
    }

    /** The notification's extras; an empty bundle when it carries none. */
    public static Bundle getExtras(Notification notification) {
        Bundle extras = notification.extras;
        return extras != null ? extras : new Bundle();
    }
}
