package unnamed;

/**
 * The handler's worker thread. Mode 0 resets the band's transfer state (the reset writes);
 * mode 1 restarts the heart measurement that stopped giving samples.
 */
public final class SyncWorker implements Runnable {
    public final BandDataHandler handler;
    public final int mode;
    public final int kind;

    public SyncWorker(BandDataHandler handler, int mode, int kind) {
        this.handler = handler;
        this.mode = mode;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (!handler.bleManager.isConnected()) {
            return;
        }
        if (mode == 1) {
            handler.bleManager.measurementState.active = handler.startHeartRate();
        } else {
            handler.sendResetWrites();
        }
    }
}
