package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The queue a band handler runs its delayed response tasks on, with the given number of threads.
 * Once cancelled, nothing more is queued and a queued task no longer runs.
 */
public final class ResponseQueue {
    public final ExecutorService executor;
    public volatile boolean cancelled;

    public ResponseQueue(int threads) {
        this.executor = threads == 1 ? Executors.newSingleThreadExecutor() : Executors.newFixedThreadPool(threads);
    }
}
