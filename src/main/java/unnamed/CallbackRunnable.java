package unnamed;

import kotlin.Unit;
import kotlinx.coroutines.CancellableContinuation;
import kotlinx.coroutines.CoroutineDispatcher;

/**
 * Resumes the continuation with Unit on the stored dispatcher without dispatching again, so a
 * callback that carries no value can run as a Runnable.
 */
public final class CallbackRunnable implements Runnable {
    public final CoroutineDispatcher state;
    public final CancellableContinuation<Unit> callback;

    public CallbackRunnable(
            CancellableContinuation<Unit> callback,
            CoroutineDispatcher state) {
        this.callback = callback;
        this.state = state;
    }

    @Override
    public final void run() {
        CancellableContinuation<Unit> resultCallback = this.callback;
        CoroutineDispatcher scope = this.state;
        Unit unit = Unit.INSTANCE;
        resultCallback.resumeUndispatched(scope, unit);
    }
}
