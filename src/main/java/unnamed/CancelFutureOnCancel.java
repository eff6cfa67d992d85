/*
 * Turns an error report into cancellation of a stored Future; the Throwable itself is ignored, and
 * a task already running keeps running because cancel is called with false.
 */
package unnamed;

import java.util.concurrent.Future;

/**
 * Cancels the wrapped future, without interrupting it, when invoked.
 */
public final class CancelFutureOnCancel implements ErrorCallback {
    public final Future future;

    public CancelFutureOnCancel(Future<?> future) {
        this.future = future;
    }

    @Override
    public final void onError(Throwable t) {
        future.cancel(false);
    }

    @Override
    public final String toString() {
        return "CancelFutureOnCancel[" + future + "]";
    }
}
