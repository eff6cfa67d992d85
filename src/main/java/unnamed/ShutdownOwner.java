package unnamed;

import java.util.concurrent.ExecutorService;

/**
 * Owns the worker that runs its background jobs.
 */
public class ShutdownOwner {
    public ExecutorService worker;
}
