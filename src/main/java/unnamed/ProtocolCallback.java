package unnamed;

/**
 * Runs on the band handler's thread when a forced sync did not start within its time (kind 24):
 * the sync is stopped so the band is left in no half-started state.
 */
public final class ProtocolCallback implements Runnable {
    public final BandDataHandler band;
    public final int kind;

    public ProtocolCallback(BandDataHandler band, int kind) {
        this.band = band;
        this.kind = kind;
    }

    @Override
    public final void run() {
        this.band.stopSync();
    }
}
