package unnamed;

import com.mc.miband1.bluetooth.BLEManager;

import java.util.HashMap;

/** The band's app list feature (id 51): the apps the band knows, by package name. */
public class AppListModule extends BandCommand2 {
    public final HashMap<String, AppEntry> apps = new HashMap<>();
    /** The app whose details go to the band now (null when none), and the apps waiting for it. */
    public String current;
    public final java.util.ArrayDeque<String> queue = new java.util.ArrayDeque<>();

    public AppListModule(BLEManager bleManager) {
        super(bleManager);
    }

    /**
     * Sends the waiting apps to the band, one after the other. The packet of the app list is not
     * in this build: nothing is sent and the waiting apps are dropped.
     */
    public synchronized void flush() {
        queue.clear();
        current = null;
    }

    /** One app of the band's list and the value the band keeps for it. */
    public static final class AppEntry {
        public final long value;

        public AppEntry(long value) {
            this.value = value;
        }

        public long getValue() {
            return value;
        }
    }
}
