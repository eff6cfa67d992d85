package unnamed;

import java.util.concurrent.Callable;

/**
 * Calls a task on the handler's executor for the session that was current when it was queued, as
 * GuardedRunnable does for actions; a task of a session that has moved on answers false.
 */
public final class GuardedCallable implements Callable {
    public final BandDataHandler handler;
    public final long tick;
    public final Callable task;

    public GuardedCallable(BandDataHandler handler, long tick, Callable task) {
        this.handler = handler;
        this.tick = tick;
        this.task = task;
    }

    @Override
    public final Object call() throws Exception {
        if (handler.bleManager.closed.get() || !handler.isTimestampCurrent(tick)) {
            return Boolean.FALSE;
        }
        handler.threadState.set(tick);
        try {
            return task.call();
        } finally {
            handler.threadState.remove();
        }
    }
}
