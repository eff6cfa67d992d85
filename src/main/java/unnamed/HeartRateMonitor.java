package unnamed;

import android.content.Context;

/** The running live heart-rate measurement; a band data sync stops it. */
public final class HeartRateMonitor {
    private static final HeartRateMonitor INSTANCE = new HeartRateMonitor();

    /** A live measurement is running. */
    public volatile boolean active;

    public static HeartRateMonitor getInstance() {
        return INSTANCE;
    }

    public void stop(Context context) {
        active = false;
    }
}
