package unnamed;

/**
 * Runs a sync that the band handler's startSync (or startTestAsync) let through, off the caller's
 * thread. A forced or low-power sync skips the check for a recent sync.
 */
public final class SyncStartRunnable implements Runnable {
    public final BandCommandBase handler;
    public final boolean force;
    public final int mode;
    public final boolean silent;
    public final boolean lowPower;

    public SyncStartRunnable(BandCommandBase handler, boolean force, int mode, boolean silent, boolean lowPower) {
        this.handler = handler;
        this.force = force;
        this.mode = mode;
        this.silent = silent;
        this.lowPower = lowPower;
    }

    @Override
    public void run() {
        if (!handler.bleManager.isConnected()) {
            return;
        }
        handler.startSync(force, force || lowPower);
    }
}
