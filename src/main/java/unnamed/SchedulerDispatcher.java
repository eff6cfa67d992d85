/*
 * Dispatcher that hands runnables to a single tz0 scheduler built from a core size, max size,
 * keep-alive time and name. It exposes that scheduler as its Executor and closes it on close.
 */
package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.concurrent.Executor;

public class SchedulerDispatcher extends rv1 {
    public final tz0 scheduler;

    public SchedulerDispatcher() {
        // Mask 15 sets bits 1, 2, 4 and 8, so every argument takes its default and the name
        // becomes "CoroutineScheduler".
        this(0, 0, 0L, null, 15, null);
    }

    @Override
    public void close() {
        this.scheduler.close();
    }

    @Override
    public final Executor O() {
        return this.scheduler;
    }

    @Override
    public final void j(kz0 context, Runnable runnable) {
        // j and y differ only in the flag passed to tz0.c, 6 here and 2 in y.
        tz0.c(this.scheduler, runnable, 6);
    }

    @Override
    public final void y(kz0 context, Runnable runnable) {
        tz0.c(this.scheduler, runnable, 2);
    }

    public SchedulerDispatcher(int coreSize, int maxSize, long keepAlive, String name) {
        this.scheduler = new tz0(coreSize, maxSize, keepAlive, name);
    }

    // each set bit in the mask replaces the matching argument with its default
    public SchedulerDispatcher(int coreSize, int maxSize, long keepAlive, String name, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? bj7.c : coreSize, (mask & 2) != 0 ? bj7.d : maxSize, (mask & 4) != 0 ? bj7.e : keepAlive,
                (mask & 8) != 0 ? "CoroutineScheduler" : name);
    }
}
