package unnamed;

/**
 * Starts the band's workout sync from start on the band handler's thread. An explicit start
 * (hasStartSync) leaves the last workout sync mark as it is; continueSync goes on to the following
 * workouts once one is read.
 */
public final class WorkoutSyncStart implements Runnable {
    public final ReceiverTask2 task;
    public final BandDataHandler handler;
    /** The start came from the last sync mark, not from the request. */
    public final boolean fromLastSync;
    public final long start;
    public final boolean hasStartSync;
    public final boolean continueSync;

    public WorkoutSyncStart(ReceiverTask2 task, BandDataHandler handler, boolean fromLastSync, long start, boolean hasStartSync, boolean continueSync) {
        this.task = task;
        this.handler = handler;
        this.fromLastSync = fromLastSync;
        this.start = start;
        this.hasStartSync = hasStartSync;
        this.continueSync = continueSync;
    }

    @Override
    public final void run() {
        this.handler.startFullSync(this.start, this.hasStartSync, this.continueSync);
    }
}
