package unnamed;

import android.app.Notification;
import android.app.Service;

/** Starts a service in the foreground with its foreground service type (API 29 and up). */
public final class ForegroundApi29 {
    private ForegroundApi29() {
    }

    public static void start(Service service, int id, Notification notification, int foregroundServiceType) {
        service.startForeground(id, notification, foregroundServiceType);
    }
}
