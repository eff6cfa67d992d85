/*
 * Base Runnable for work tasks: run calls the subclass's execute and completes future with SUCCESS
 * or with a ResultFailure holding what was thrown. cancelWorkRecursively walks breadth-first from
 * one work id through its dependents, runs the pooled update for each one not yet finished, then
 * registers the root id as pending, enqueues a worker for it and cancels it on every scheduler.
 */
package unnamed;

import androidx.room.RoomDatabase;

import androidx.work.impl.WorkDatabase;

import java.util.LinkedList;
import java.util.List;

public abstract class WorkRunnable2 implements Runnable {
    public final ResultFuture future = new ResultFuture();

    public static void cancelWorkRecursively(WorkerContext context, String id) {
        WorkDatabase database = context.database;
        WorkSpecDao dao = database.x();
        DependencyDao dependencyDao = database.s();
        LinkedList queue = new LinkedList<>();
        queue.add(id);
        while (!queue.isEmpty()) {
            String currentId = (String) queue.remove();
            WorkSpecDaoImpl impl = (WorkSpecDaoImpl) dao;
            WorkState state = impl.getState(currentId);
            // Work already SUCCEEDED or FAILED is not updated, yet its dependents are still
            // queued.
            if (state != WorkState.SUCCEEDED && state != WorkState.FAILED) {
                RoomDatabase db = impl.database;
                db.beginTransaction();
                StatementPool pool = impl.statementPool;
                SqlStatement statement = pool.acquire();
                if (currentId == null) statement.bindNull(1);
                else statement.bindString(1, currentId);
                db.assertNotSuspendingTransaction();
                try {
                    statement.executeUpdateDelete();
                    db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                    // The statement goes back to the pool even when the update throws.
                    pool.release(statement);
                }
            }
            queue.addAll(dependencyDao.getDependentIds(currentId));
        }
        WorkManagerImpl manager = context.manager;
        WorkerWrapper workerWrapper;
        synchronized (manager.lock) {
            Logger2 logger = Logger2.get();
            int tag = WorkManagerImpl.TAG;
            logger.getClass();
            // Only the root id is added to pendingIds, and its worker is created under the same
            // manager.lock.
            manager.pendingIds.add(id);
            workerWrapper = manager.createWorkerWrapper(id);
        }
        WorkManagerImpl.enqueueWorker(id, workerWrapper, 1);
        for (Scheduler scheduler : (List<Scheduler>) context.schedulers) {
            scheduler.cancel(id);
        }
    }

    @Override
    public final void run() {
        ResultFuture future = this.future;
        try {
            execute();
            future.set(ResultFuture.SUCCESS);
        } catch (Throwable e) {
            future.set(new ResultFailure(e));
        }
    }

    public abstract void execute();
}
