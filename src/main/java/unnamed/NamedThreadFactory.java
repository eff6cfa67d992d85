/*
 * Makes worker threads named from a fixed prefix and a per-factory counter. Each runnable is
 * wrapped in a ThreadTask together with this factory before being handed to a WorkerThread.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class NamedThreadFactory
implements ThreadFactory {
    public final boolean daemon;
    public final String namePrefix;
    public final AtomicInteger threadCounter = new AtomicInteger();

    public NamedThreadFactory(ExecutorOptions options, String namePrefix, boolean daemon) {
        this.namePrefix = namePrefix;
        this.daemon = daemon;
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        ThreadTask task = new ThreadTask(4, this, runnable);
        Thread thread = new WorkerThread(task);
        // getAndIncrement gives each thread a distinct number starting at 0. For prefix "disk",
        // the names are glide-disk-thread-0, then glide-disk-thread-1, and so on.
        thread.setName("glide-" + this.namePrefix + "-thread-" + this.threadCounter.getAndIncrement());
        return thread;
    }
}
