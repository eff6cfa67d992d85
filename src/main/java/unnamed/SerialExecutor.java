/*
 * Runs submitted tasks one at a time, in submission order, on a wrapped executor. execute queues
 * each task inside a DispatchRunnable6 and starts the queue only when no task is active.
 * scheduleNext polls the next wrapper under the shared lock and hands it over, and it leaves
 * active null when the queue is empty.
 */
package unnamed;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

public final class SerialExecutor implements Executor {
    public Runnable active;
    public final Executor executor;
    public final ArrayDeque tasks;
    public final Object lock;

    public SerialExecutor(Executor executor) {
        super();
        this.lock = new Object();
        // getClass acts as a null check, so a null executor throws NullPointerException here; a
        // null runnable is rejected the same way in execute.
        executor.getClass();
        this.executor = executor;
        this.tasks = new ArrayDeque();
    }

    public final void scheduleNext() {
        synchronized(this.lock) {
            Object next = this.tasks.poll();
            this.active = ((Runnable)next);
            if(next != null) {
                this.executor.execute(this.active);
            }
        }
    }

    @Override
    public final void execute(Runnable runnable) {
        runnable.getClass();
        synchronized(this.lock) {
            this.tasks.offer(new DispatchRunnable6(2, runnable, this));
            if(this.active == null) {
                this.scheduleNext();
            }
        }
    }
}
