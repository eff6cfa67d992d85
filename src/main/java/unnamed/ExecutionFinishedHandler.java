/*
 * Connects the WorkManager execution-finished notification to an executor. Each onExecuted call
 * submits a SleepSyncTask built from the stored schedulers, configuration and database plus the
 * finished work's id. The follow-up therefore runs on the taskExecutor supplied at construction
 * and not on the calling thread.
 */
package unnamed;

import androidx.work.impl.ExecutionListener;
import androidx.work.impl.WorkDatabase;
import androidx.work.impl.model.WorkGenerationalId;

import java.util.List;
import java.util.concurrent.Executor;

public final class ExecutionFinishedHandler implements ExecutionListener {

    public final Executor executor;
    public final List schedulers;
    public final androidx.work.Configuration configuration;
    public final WorkDatabase database;

    public ExecutionFinishedHandler(
            SerialExecutor taskExecutor,
            List schedulers,
            androidx.work.Configuration configuration,
            WorkDatabase database) {

        this.executor = taskExecutor;
        this.schedulers = schedulers;
        this.configuration = configuration;
        this.database = database;
    }

    @Override
    public final void onExecuted(WorkGenerationalId id, boolean needsReschedule) {
        // Variant 8 selects this task's behaviour. The needsReschedule flag is not part of what is
        // submitted.
        executor.execute(
                new SleepSyncTask(
                        schedulers,
                        id,
                        configuration,
                        database,
                        8));
    }
}
