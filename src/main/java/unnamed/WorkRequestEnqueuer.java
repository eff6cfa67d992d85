/*
 * Turns WorkManager requests into tasks on a TaskExecutor, using a shared Processor. enqueueWork
 * wraps the token and runtime extras in a WorkRunnable. enqueueWithFlag converts the token with
 * toStartStopToken and wraps it, a false flag and the reason in a WorkStopper.
 */
package unnamed;

import androidx.work.WorkerParameters;

/**
 * Both methods only wrap the work and hand it to executor's task thread.
 */
public final class WorkRequestEnqueuer implements DelayPolicy {
    public final androidx.work.impl.Processor store;
    public final androidx.work.impl.utils.taskexecutor.TaskExecutor executor;

    public WorkRequestEnqueuer(androidx.work.impl.Processor store, androidx.work.impl.utils.taskexecutor.TaskExecutor executor) {
        this.store = store;
        this.executor = executor;
    }

    /**
     * The call returns as soon as the task is queued, before the work runs.
     */
    public final void enqueueWork(WorkToken work,
            WorkerParameters.RuntimeExtras runtimeExtras) {
        WorkRunnable runnable = new WorkRunnable(store, work, runtimeExtras);
        executor.executeOnTaskThread(runnable);
    }

    public final void enqueueWithFlag(WorkToken work, int reason) {
        WorkStopper stopper = new WorkStopper(store, work.toStartStopToken(), false, reason);
        executor.executeOnTaskThread(stopper);
    }
}
