package unnamed;

import com.mc.miband1.bluetooth.BLEManager;

/**
 * The band's notification feature (id 30): what the band said it supports for alerts, and the
 * pictures queued for the alerts sent, keyed by notification id. The fields stay at their
 * defaults (nothing supported) until the band reports them.
 */
public class BandState extends BandCommand2 {
    /** The feature's protocol version as the band reported it. */
    public volatile int protocolVersion;
    /** The band shows a picture with an alert. */
    public volatile boolean supportsPicture;
    /** The band takes the notification key after the other fields. */
    public volatile boolean supportsNotificationKey;
    /** (notification id, picture uri) pairs waiting for the band to ask for them. */
    public final BoundedQueue pictureQueue = new BoundedQueue(10);

    public BandState(BLEManager bleManager) {
        super(bleManager);
    }
}
