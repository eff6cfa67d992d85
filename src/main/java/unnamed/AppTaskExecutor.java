/*
 * Lazily creates one shared instance with double-checked locking, and the volatile field makes the
 * built instance visible to other threads. Its Tasks delegate owns a fixed pool of four threads,
 * so any further tasks wait in the pool's queue.
 */
package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Process-wide holder of the executor that ModeExecutor sends background tasks to.
 */
public final class AppTaskExecutor {
    private static volatile AppTaskExecutor instance;

    public final Tasks delegate = new Tasks();

    public static AppTaskExecutor getInstance() {
        if (instance == null) {
            synchronized (AppTaskExecutor.class) {
                if (instance == null) {
                    instance = new AppTaskExecutor();
                }
            }
        }
        return instance;
    }

    public static final class Tasks {
        public final ExecutorService backgroundExecutor = Executors.newFixedThreadPool(4);
    }
}
