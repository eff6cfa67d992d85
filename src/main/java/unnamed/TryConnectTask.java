package unnamed;

/**
 * Runs BandWorkoutControl.tryConnect off the main thread. Kind 0 is the first attempt handed to
 * the BLE executor; kind 1 is a retry posted while a sync was running, with the attempt count
 * raised by one.
 */
public final class TryConnectTask implements Runnable {
    public final BandWorkoutControl control;
    public final boolean force;
    public final boolean skipWatchface;
    public final int attempt;
    public final int kind;

    public TryConnectTask(BandWorkoutControl control, boolean force, boolean skipWatchface, int attempt, int kind) {
        this.control = control;
        this.force = force;
        this.skipWatchface = skipWatchface;
        this.attempt = attempt;
        this.kind = kind;
    }

    @Override
    public final void run() {
        control.tryConnect(kind == 0 ? attempt : attempt + 1, force, skipWatchface);
    }
}
