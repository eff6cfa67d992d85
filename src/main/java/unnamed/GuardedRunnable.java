package unnamed;

/**
 * Runs an action on the handler's executor for the session that was current when it was queued.
 * If the session has moved on (the handler's tick changed) or the manager is closed, the action
 * is dropped. While it runs, the thread carries the session's tick, so work it starts belongs to
 * the same session.
 */
public final class GuardedRunnable implements Runnable {
    public final BandSyncBase handler;
    public final long tick;
    public final Runnable action;
    public final int kind;

    public GuardedRunnable(BandSyncBase handler, long tick, Runnable action, int kind) {
        this.handler = handler;
        this.tick = tick;
        this.action = action;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (handler.bleManager.closed.get() || !handler.isTimestampCurrent(tick)) {
            return;
        }
        handler.threadState.set(tick);
        try {
            action.run();
        } finally {
            handler.threadState.remove();
        }
    }
}
