package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * The state of a coroutine or task that ended with cause; handled tells whether the failure was
 * already dealt with.
 */
public class CompletedExceptionally {
    public final Throwable cause;
    public volatile boolean handled;

    public CompletedExceptionally(Throwable cause, boolean handled) {
        this.cause = cause;
        this.handled = handled;
    }

    /** Bit 2 of mask leaves handled at its default, false. */
    public CompletedExceptionally(Throwable cause, boolean handled, int mask, DefaultConstructorMarker marker) {
        this(cause, (mask & 2) != 0 ? false : handled);
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "[" + cause + "]";
    }
}
