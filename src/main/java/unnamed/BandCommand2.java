package unnamed;

import com.mc.miband1.bluetooth.BLEManager;

import java.util.concurrent.CountDownLatch;

/**
 * A feature service of the band (weather, time zones, files, logs, ...) that the band manager
 * keeps by id. The band's answers for it arrive in onResponse; a sender that waits for an answer
 * sets latch, which the answer releases. cancel ends the feature's work when the connection
 * closes.
 */
public abstract class BandCommand2 {
    public BLEManager bleManager;
    public volatile CountDownLatch latch;
    /** The feature's name in the event log. */
    public final String tag = getClass().getSimpleName();
    /** The band encrypts this feature's commands and answers. */
    public volatile boolean encrypted;

    /**
     * For features that set bleManager themselves.
     */
    public BandCommand2() {
    }

    public BandCommand2(BLEManager bleManager) {
        this.bleManager = bleManager;
    }

    /**
     * An answer of the band for this feature; by default it only releases a waiting sender.
     */
    public void onResponse(BandCommandBase command, int type, byte[] data) {
        CountDownLatch waiting = latch;
        if (waiting != null) {
            waiting.countDown();
        }
    }

    /**
     * Whether the band waits for a header frame before this feature's answer is handled; a
     * feature that does overrides it.
     */
    public boolean needsHeader() {
        return false;
    }

    /**
     * Releases a sender still waiting for an answer that will not come.
     */
    public void cancel() {
        CountDownLatch waiting = latch;
        latch = null;
        if (waiting != null) {
            waiting.countDown();
        }
    }
}
