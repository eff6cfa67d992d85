package unnamed;

import java.util.concurrent.CancellationException;

/**
 * The job of a running task: it can be asked whether it is still active, and cancelled.
 */
public interface ResolverScope {
    boolean isActive();

    void cancel(CancellationException cause);
}
