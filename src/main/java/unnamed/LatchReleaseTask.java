/*
 * Runs one of two actions on the session of the service reached through the task's
 * ServiceActionReceiver owner. Action 0 counts the session's sync latch down by one, and any other
 * action processes the session's command queue.
 */
package unnamed;

public final class LatchReleaseTask implements Runnable {
    public final int action;
    public final DispatchTask task;

    public LatchReleaseTask(DispatchTask dispatchTask, int i) {
        this.action = i;
        this.task = dispatchTask;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.action) {
            case 0:
                // Returns quietly when there is no session or no latch; countDown runs only while
                // the count is above zero, and any exception is swallowed.
                if (((ServiceActionReceiver) this.task.owner).service.session == null || ((ServiceActionReceiver) this.task.owner).service.session.syncLatch == null) {
                    return;
                }
                try {
                    if (((ServiceActionReceiver) this.task.owner).service.session.syncLatch.getCount() > 0) {
                        ((ServiceActionReceiver) this.task.owner).service.session.syncLatch.countDown();
                        return;
                    }
                    return;
                } catch (Exception unused) {
                    return;
                }
            default:
                // Any action other than 0 processes the command queue and does nothing when no
                // session exists.
                if (((ServiceActionReceiver) this.task.owner).service.session != null) {
                    ((ServiceActionReceiver) this.task.owner).service.session.commandQueue.process();
                    return;
                }
                return;
        }
    }
}
