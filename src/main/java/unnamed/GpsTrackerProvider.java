package unnamed;

import android.content.Context;

/**
 * Hands the workouts page the GPS track of the running workout. One track serves every page
 * until it is released; the next request after that starts a new one.
 */
public final class GpsTrackerProvider {

    private static GpsTracker current;

    private GpsTrackerProvider() {
    }

    public static synchronized GpsTracker get(Context context) {
        if (current == null || !current.isReady()) {
            current = new GpsTracker();
        }
        return current;
    }
}
