/*
 * Keeps one map entry per WorkToken linking it to the runnable posted for it on the host's
 * main-thread Handler, which runs after delayMillis. The pending map is guarded by lock so
 * schedule can replace an earlier posting and cancel can withdraw it, while the Handler calls
 * themselves run outside the lock. Both methods cast host to MainThreadProvider, so a host of any
 * other type makes them throw ClassCastException.
 */
package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.LinkedHashMap;

public final class DelayedTaskScheduler {
    public final HandlerHost host;

    public final DelayPolicy policy;
    public final long delayMillis;
    public final Object lock;

    public final LinkedHashMap pending;

    public DelayedTaskScheduler(HandlerHost host, DelayPolicy delayPolicy, long delayMillis, int i, DefaultConstructorMarker marker) {
        // Bit value 4 in i marks delayMillis as omitted, which selects 5400000 ms, that is 90
        // minutes.
        this(host, delayPolicy, (i & 4) != 0 ? 5400000L : delayMillis);
    }

    public final void cancel(WorkToken delayedTask) {
        Runnable runnable;
        synchronized (this.lock) {
            runnable = (Runnable) this.pending.remove(delayedTask);
        }
        // A null result means the token was never scheduled or was already cancelled, so nothing
        // is removed from the Handler.
        if (runnable != null) {
            ((MainThreadProvider) this.host).mainHandler.removeCallbacks(runnable);
        }
    }

    public final void schedule(WorkToken delayedTask) {
        DispatchRunnable6 dispatchRunnable6 = new DispatchRunnable6(0, this, delayedTask);
        Runnable previous;
        synchronized (this.lock) {
            // Scheduling the same task twice replaces its map entry, and the earlier runnable is
            // removed from the Handler.
            previous = (Runnable) this.pending.put(delayedTask, dispatchRunnable6);
        }
        if (previous != null) {
            ((MainThreadProvider) this.host).mainHandler.removeCallbacks(previous);
        }
        HandlerHost handlerHost = this.host;
        long j = this.delayMillis;
        ((MainThreadProvider) handlerHost).mainHandler.postDelayed(dispatchRunnable6, j);
    }

    public DelayedTaskScheduler(HandlerHost handlerHost, DelayPolicy delayPolicy, long j) {
        this.host = handlerHost;
        this.policy = delayPolicy;
        this.delayMillis = j;
        this.lock = new Object();
        this.pending = new LinkedHashMap();
    }

    public DelayedTaskScheduler(HandlerHost handlerHost, DelayPolicy delayPolicy) {
        // Passing 4 sets the omitted-delay bit, so this constructor always uses the 5400000 ms
        // default.
        this(handlerHost, delayPolicy, 0L, 4, null);
    }
}
