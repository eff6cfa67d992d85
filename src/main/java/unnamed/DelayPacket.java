/*
 * execute blocks its thread in wait for delay ms; cancel, from another thread, sets the flag and
 * wakes it.
 */
package unnamed;

import android.content.Context;

/** A wait between the steps of an alert task; cancel ends a wait under way. */
public final class DelayPacket implements AlertType {
    public final long delay;
    private boolean cancelled;

    public DelayPacket(long delay) {
        this.delay = delay;
    }

    @Override
    public final synchronized void execute(Context context) {
        // Reset on each run, so an earlier cancel does not cut the next wait short.
        cancelled = false;
        long end = System.currentTimeMillis() + delay;
        long left = delay;
        while (left > 0 && !cancelled) {
            try {
                wait(left);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
            // Recomputed after each wake, so an early wake-up waits only for the time left.
            left = end - System.currentTimeMillis();
        }
    }

    @Override
    public final synchronized void cancel() {
        cancelled = true;
        notifyAll();
    }
}
