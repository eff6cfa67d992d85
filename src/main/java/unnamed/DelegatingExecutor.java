package unnamed;

import java.util.concurrent.Executor;

/** Hands each task to the wrapped executor, so callers see a plain Executor. */
public final class DelegatingExecutor implements Executor {
    private final Executor delegate;

    public DelegatingExecutor(Executor delegate) {
        this.delegate = delegate;
    }

    @Override
    public void execute(Runnable command) {
        delegate.execute(command);
    }
}
