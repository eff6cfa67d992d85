package unnamed;

import com.mc.miband1.bluetooth.BLEManager;

import java.util.HashMap;

/** The band's app list feature (id 51): the apps the band knows, by package name. */
public class AppListModule extends BandCommand2 {
    public final HashMap<String, AppEntry> apps = new HashMap<>();

    public AppListModule(BLEManager bleManager) {
        super(bleManager);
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
