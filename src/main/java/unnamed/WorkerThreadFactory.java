package unnamed;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Makes the numbered worker threads of a pool; daemon threads do not keep the process alive.
 */
public final class WorkerThreadFactory implements ThreadFactory {
    public final boolean daemon;
    private final AtomicInteger count = new AtomicInteger();

    public WorkerThreadFactory(boolean daemon) {
        this.daemon = daemon;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        Thread thread = new Thread(runnable, "worker-" + count.incrementAndGet());
        thread.setDaemon(daemon);
        return thread;
    }
}
