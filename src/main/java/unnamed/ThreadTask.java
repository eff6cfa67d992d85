package unnamed;

import android.os.Process;

/**
 * The runnable a worker thread starts with; the kind says what it does before running the task.
 * Kind 4 (NamedThreadFactory) lowers the thread to background priority first.
 */
public final class ThreadTask implements Runnable {
    public final int kind;
    public final Object owner;
    public final Runnable task;

    public ThreadTask(int kind, Object owner, Runnable task) {
        this.kind = kind;
        this.owner = owner;
        this.task = task;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 4:
                // Background priority, one step more favourable.
                Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND + Process.THREAD_PRIORITY_MORE_FAVORABLE);
                this.task.run();
                break;
            default:
                this.task.run();
                break;
        }
    }
}
