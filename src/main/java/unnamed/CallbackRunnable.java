package unnamed;

import kotlin.Unit;

/**
 * Delivers Unit with the stored SyncHost, so a callback that carries no value can run as a
 * Runnable.
 */
public final class CallbackRunnable implements Runnable {
    public final SyncHost state;
    public final ResultCallback callback;

    public CallbackRunnable(
            ResultCallback callback,
            SyncHost state) {
        this.callback = callback;
        this.state = state;
    }

    @Override
    public final void run() {
        ResultCallback resultCallback = this.callback;
        SyncHost scope = this.state;
        Unit unit = Unit.INSTANCE;
        resultCallback.deliver(scope, unit);
    }
}
