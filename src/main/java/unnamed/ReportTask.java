/*
 * A Runnable that carries one pending BandSyncBase command through two stages, chosen by kind. A
 * nonzero kind first checks that token, command and request are still pending, runs the Runnable
 * payload, and catches any exception. It then posts a kind-0 task carrying that exception, with
 * the token set as the thread's current value while posting. Kind 0 checks that the command is
 * still pending, then either resets state and calls handleCommand on an error, or marks
 * alarmHelper pending and posts a SleepTrendsTask when retry is set, or resets and dispatches the
 * command.
 */
package unnamed;

public final class ReportTask implements Runnable {
    public final int kind;
    public final BandSyncBase owner;
    public final long token;
    public final int code;
    public final FilterCriteria request;
    /**
     * Holds an Exception, possibly null, for kind 0 and a Runnable for any other kind. A payload
     * of the other type makes the cast in run throw.
     */
    public final Object payload;
    public final boolean retry;

    public ReportTask(BandSyncBase owner, long token, int code, FilterCriteria request, Object payload, boolean retry, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.token = token;
        this.code = code;
        this.request = request;
        this.payload = payload;
        this.retry = retry;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                BandSyncBase control = owner;
                long token = this.token;
                int command = code;
                FilterCriteria request = this.request;
                Exception error = (Exception) payload;
                boolean allowRetry = retry;
                // A stale task, whose token, command or request is no longer pending, does
                // nothing.
                if (control.isPendingResponse(token, command, request)) {
                    if (error != null) {
                        control.resetSyncState(true, false);
                        control.handleCommand((byte) command);
                    } else if (allowRetry) {
                        // The flag is set under alarmHelper's monitor, so threads that lock it see
                        // the change.
                        synchronized (control.alarmHelper) {
                            control.alarmHelper.pending = true;
                        }
                        control.postRunnable(new SleepTrendsTask(control, request, token, command));
                    } else {
                        control.resetSyncState(false, false);
                        control.dispatchCommand((byte) command);
                    }
                }
                return;
            default:
                BandSyncBase control2 = owner;
                long token2 = this.token;
                int command2 = code;
                FilterCriteria request2 = this.request;
                Runnable callback = (Runnable) payload;
                boolean allowRetry2 = retry;
                Exception failure = null;
                ThreadLocal state = control2.threadState;
                try {
                    // A stale task returns here before the follow-up, so no kind-0 task is posted
                    // for it.
                    if (!control2.isPendingResponse(token2, command2, request2)) {
                        return;
                    }
                    callback.run();
                } catch (Exception e) {
                    failure = e;
                }
                // Run the follow-up with this task's token set as the thread's current token
                Long previous = (Long) state.get();
                state.set(token2);
                try {
                    // The return still runs the finally block, which puts back the earlier token
                    // or removes it. This keeps the thread-local correct for other tasks on the
                    // same thread.
                    control2.postRunnable(new ReportTask(control2, token2, command2, request2, failure, allowRetry2, 0));
                    return;
                } finally {
                    if (previous == null) {
                        state.remove();
                    } else {
                        state.set(previous);
                    }
                }
        }
    }
}
