package unnamed;

import java.util.concurrent.atomic.AtomicLongFieldUpdater;

public final class SuspendContinuation6 extends ContinuationBase {
    public Object result;
    public int label;
    public final SuspendOwner owner;

    public SuspendContinuation6(SuspendOwner suspendOwner, ContinuationBase continuationBase) {
        super(continuationBase);
        this.owner = suspendOwner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit of label is set on every resume, before calling back into the owner.
        this.label |= Integer.MIN_VALUE;
        AtomicLongFieldUpdater updater = SuspendOwner.stateUpdater;
        Object value = this.owner.suspendForResult(null, 0, 0L, this);
        // A suspension marker is passed through unchanged; any other result is wrapped in a
        // ValueHolder.
        return value == CoroutineSingletons.COROUTINE_SUSPENDED ? value : new ValueHolder(value);
    }
}
