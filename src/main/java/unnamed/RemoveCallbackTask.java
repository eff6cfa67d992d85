/*
 * Cancels the pending ScheduledTask by removing it from the host's handler; if it is not queued,
 * nothing happens.
 */
package unnamed;

public final class RemoveCallbackTask implements Callback2 {
    public final SyncHost host;
    public final ScheduledTask action;

    public RemoveCallbackTask(SyncHost host, ScheduledTask action) {
        this.host = host;
        this.action = action;
    }

    @Override
    public final void cancelPending() {
        this.host.handler.removeCallbacks(this.action);
    }
}
