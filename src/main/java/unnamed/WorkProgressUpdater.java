/*
 * Implements WorkManager's ForegroundUpdater so running work can be moved into the foreground. It
 * holds the task executor, the foreground processor and a WorkSpecDao fetched once from the
 * database; setForegroundAsync hands the id, foreground info, context and a new SettableFuture to
 * BackgroundActionRunnable on the task thread.
 */
package unnamed;

import android.content.Context;

import androidx.work.ForegroundInfo;
import androidx.work.ForegroundUpdater;
import androidx.work.impl.WorkDatabase;
import androidx.work.impl.foreground.ForegroundProcessor;
import androidx.work.impl.model.WorkSpecDao;
import androidx.work.impl.utils.futures.SettableFuture;
import androidx.work.impl.utils.taskexecutor.TaskExecutor;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.UUID;

public class WorkProgressUpdater implements ForegroundUpdater {
    public final TaskExecutor executor;

    public final ForegroundProcessor processor;

    public final WorkSpecDao workSpecDao;

    static {
        Logger2.tagWithPrefix("WMFgUpdater");
    }

    public WorkProgressUpdater(WorkDatabase workDatabase, TaskExecutor executor, ForegroundProcessor processor) {
        this.executor = executor;
        this.processor = processor;
        this.workSpecDao = workDatabase.workSpecDao();
    }

    /** Moves the work to the foreground on the task thread; the future ends when that is done. */
    @Override
    public ListenableFuture<Void> setForegroundAsync(Context context, UUID id, ForegroundInfo foregroundInfo) {
        SettableFuture<Void> future = SettableFuture.create();
        // The future is returned before the runnable runs, so callers must wait on it rather than
        // assume the change has already happened.
        executor.executeOnTaskThread(new BackgroundActionRunnable(this, future, id, foregroundInfo, context));
        return future;
    }
}
