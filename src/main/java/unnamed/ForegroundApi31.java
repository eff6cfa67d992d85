package unnamed;

import android.app.ForegroundServiceStartNotAllowedException;
import android.app.Notification;
import android.app.Service;
import android.util.Log;

/**
 * Starts a service in the foreground with its foreground service type (API 31 and up), where the
 * system may refuse a start from the background.
 */
public final class ForegroundApi31 {
    private ForegroundApi31() {
    }

    public static void start(Service service, int id, Notification notification, int foregroundServiceType) {
        try {
            service.startForeground(id, notification, foregroundServiceType);
        } catch (ForegroundServiceStartNotAllowedException exception) {
            // A refused start is logged; the work goes on without the foreground state.
            Log.w("ForegroundApi31", "Unable to start foreground service", exception);
        } catch (SecurityException exception) {
            Log.w("ForegroundApi31", "Unable to start foreground service", exception);
        }
    }
}
