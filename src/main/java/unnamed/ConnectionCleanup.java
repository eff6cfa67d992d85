package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Ends the set-up of the connection connectionId once (from the set-up or, when it hangs, from
 * its ConnectionWatchdog): the band takes commands from then on.
 */
public final class ConnectionCleanup implements Runnable {
    public final BandService service;
    /** Set by the set-up when the licence check of the connection asked for it. */
    public final AtomicBoolean licenseFlag;
    public final long connectionId;
    /** Set once the set-up has ended. */
    public final AtomicBoolean finished;

    public ConnectionCleanup(BandService service, AtomicBoolean licenseFlag, long connectionId, AtomicBoolean finished) {
        this.service = service;
        this.licenseFlag = licenseFlag;
        this.connectionId = connectionId;
        this.finished = finished;
    }

    @Override
    public void run() {
        if (!finished.compareAndSet(false, true)) {
            return;
        }
        service.bleManager.finishAuthentication(connectionId);
    }
}
