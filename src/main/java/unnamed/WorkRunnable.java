package unnamed;

import androidx.work.WorkerParameters;

/**
 * Starts the given work on the processor with the given runtime extras.
 */
public final class WorkRunnable implements Runnable {
    public final androidx.work.impl.Processor workManager;
    public final WorkToken workSpec;
    public final WorkerParameters.RuntimeExtras runtimeExtras;

    /**
     * @param workManager   The processor that starts the work.
     * @param workSpec      The work to start.
     * @param runtimeExtras The extras for this work.
     */
    public WorkRunnable(androidx.work.impl.Processor workManager, WorkToken workSpec,
                        WorkerParameters.RuntimeExtras runtimeExtras) {
        this.workManager = workManager;
        this.workSpec = workSpec;
        this.runtimeExtras = runtimeExtras;
    }

    @Override
    public void run() {
        // Holds only the three constructor arguments. Every run passes the same spec and extras to
        // startWork.
        workManager.startWork(workSpec.toStartStopToken(), runtimeExtras);
    }
}
