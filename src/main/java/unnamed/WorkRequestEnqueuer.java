package unnamed;

import androidx.work.WorkerParameters;

/**
 * Both methods only wrap the work and hand it to executor, which must be a WorkTaskExecutor or the
 * cast fails.
 */
public final class WorkRequestEnqueuer implements DelayPolicy {
    public final WorkProcessor store;
    public final WorkExecutor executor;

    public WorkRequestEnqueuer(WorkProcessor store, WorkExecutor executor) {
        this.store = store;
        this.executor = executor;
    }

    public final void enqueueWork(WorkToken work,
            WorkerParameters.RuntimeExtras runtimeExtras) {
        WorkRunnable runnable = new WorkRunnable(store, work, runtimeExtras);
        ((WorkTaskExecutor) executor).execute(runnable);
    }

    public final void enqueueWithFlag(WorkToken work, int reason) {
        // The false flag and reason are passed to WorkStopper unchanged.
        WorkStopper stopper = new WorkStopper(store, work, false, reason);
        ((WorkTaskExecutor) executor).execute(stopper);
    }
}
