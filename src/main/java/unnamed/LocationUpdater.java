package unnamed;

import com.mc.miband1.bluetooth.BLEManager;

/**
 * The band feature that takes the phone's location for the watch's weather (module 49). It keeps
 * the last position sent; the position packet's layout is not in this build, so requestLocation
 * sends nothing and answers false.
 */
public final class LocationUpdater extends BandCommand2 {
    public final Object lock = new Object();
    /** The last position was sent and accepted. */
    public boolean locked;
    /** The last position sent, in degrees times 3,000,000. */
    public int lastLat;
    public int lastLng;

    public LocationUpdater(BLEManager bleManager) {
        super(bleManager);
    }

    /** Sends a position (degrees times 3,000,000) taken at time: not in this build, so false. */
    public boolean requestLocation(int lat, int lng, long time) {
        return false;
    }
}
