/*
 * Wraps another LoaderCallback so that the given executor is shut down once loading ends, whether
 * it succeeded or failed.
 */
package unnamed;

import java.util.concurrent.ThreadPoolExecutor;

public final class ShutdownOnCompleteCallback extends LoaderCallback {

    public final LoaderCallback delegate;

    public final ThreadPoolExecutor executor;

    public ShutdownOnCompleteCallback(LoaderCallback delegate, ThreadPoolExecutor executor) {
        super();
        this.delegate = delegate;
        this.executor = executor;
    }

    @Override
    public void onFailure(Throwable t) {
        ThreadPoolExecutor executor = this.executor;
        // The finally block shuts the executor down even when the delegate throws; shutdown lets
        // already submitted tasks run but rejects new ones.
        try {
            this.delegate.onFailure(t);
        } finally {
            executor.shutdown();
        }
    }

    @Override
    public void onSuccess(ImportRequest result) {
        ThreadPoolExecutor executor = this.executor;
        try {
            this.delegate.onSuccess(result);
        } finally {
            executor.shutdown();
        }
    }
}
