package unnamed;

import com.mc.miband1.bluetooth.BLEManager;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The band's settings feature (module 10): the settings last read from the band, and the read
 * request that waits for the band's answer.
 */
public class ProfileBundle extends BandCommand2 {
    /** The band's settings, as the band last reported them; cleared before each read. */
    public final ConcurrentHashMap settings = new ConcurrentHashMap();
    /** Numbers the read requests. */
    public final AtomicInteger requestCounter = new AtomicInteger();
    /** The read request waiting for the band's answer, if any. */
    public final AtomicReference pendingRequest = new AtomicReference();

    public ProfileBundle(BLEManager bleManager) {
        super(bleManager);
    }

    /** Drops the request if it is still the pending one (its command could not be sent). */
    public final void cancelRequest(Object request) {
        pendingRequest.compareAndSet(request, null);
    }
}
