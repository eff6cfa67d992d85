/*
 * Limits widget updates to one per interval. A call that comes too soon after the last update
 * queues a single delayed update on the receiver's handler, and calls made while that update is
 * queued are dropped.
 */
package unnamed;

import android.content.Context;

import com.mc.miband1.widget.WidgetReceiver;

public final class WidgetUpdateThrottle {

    public final WidgetReceiver receiver;
    public final long intervalMillis;
    public final ModeDispatcher updater;
    public long lastUpdateTime;
    public boolean pending;

    public WidgetUpdateThrottle(WidgetReceiver receiver, long intervalMillis, ModeDispatcher updater) {
        this.receiver = receiver;
        this.intervalMillis = intervalMillis;
        this.updater = updater;
    }

    public final void scheduleUpdate(Context context) {
        long delay;
        synchronized (this) {
            if (pending) return;

            long elapsed = System.currentTimeMillis() - this.lastUpdateTime;
            // Example: with a 5000 ms interval and the last update 2000 ms ago, delay is 3000, so
            // the update is queued; after 6000 ms delay is -1000 and the update runs at once.
            delay = this.intervalMillis - elapsed;

            if (delay <= 0) {
                this.lastUpdateTime = System.currentTimeMillis();
            } else {
                this.pending = true;
            }
        }

        // The update starts outside the lock, so a slow update does not block other callers.
        if (delay <= 0) {
            this.updater.startWidgetUpdate(context);
        } else {
            this.receiver.handler.postDelayed(() -> {
                // The queued update runs: later calls are taken again, timed from now.
                synchronized (this) {
                    this.pending = false;
                    this.lastUpdateTime = System.currentTimeMillis();
                }
                this.updater.startWidgetUpdate(context);
            }, delay);
        }
    }
}
