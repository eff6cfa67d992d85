/*
 * Keeps the state of a suspended FlowSource.collectInternal call in its fields so the call can
 * resume later. On resumption it stores the result and sets label's high bit, the Kotlin resume
 * marker. It then re-enters collectInternal with itself as the continuation.
 */
package unnamed;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SuspendContinuation extends ContinuationImpl {
    public int label;
    public DataSink job;
    public FlowCollectors.Collector collector;
    public Object result;
    public FlowSource caller;

    public final FlowSource parent;

    public SuspendContinuation(FlowSource flow, ContinuationImpl completion) {
        super(completion);
        this.parent = flow;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return FlowSource.collectInternal(this.parent, null, this);
    }
}
