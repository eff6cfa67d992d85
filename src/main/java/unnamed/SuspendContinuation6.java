/*
 * Kotlin coroutine continuation for SuspendOwner.suspendForResult. When resumed, it stores the
 * result, marks the label, and calls the suspend function again with itself. A COROUTINE_SUSPENDED
 * marker passes through unchanged; any other value is wrapped in a ValueHolder.
 */
package unnamed;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import java.util.concurrent.atomic.AtomicLongFieldUpdater;

public final class SuspendContinuation6 extends ContinuationImpl {
    public Object result;
    public int label;
    public final SuspendOwner owner;

    public SuspendContinuation6(SuspendOwner suspendOwner, ContinuationImpl continuationBase) {
        super(continuationBase);
        this.owner = suspendOwner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit of label is the Kotlin state-machine signal that this continuation
        // is being resumed rather than newly created.
        this.label |= Integer.MIN_VALUE;
        AtomicLongFieldUpdater updater = SuspendOwner.stateUpdater;
        Object value = this.owner.suspendForResult(null, 0, 0L, this);
        return value == CoroutineSingletons.COROUTINE_SUSPENDED ? value : new ValueHolder(value);
    }
}
