/*
 * Resumes a suspended SharedFlowImpl.collect: invokeSuspend stores the resumed value, sets the
 * sign bit of label, then calls collect again with this continuation and a null collector.
 */
package unnamed;
import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class InvokeSuspendContinuation extends ContinuationImpl {
    public SharedFlowImpl savedFlow;
    public Object result;
    public int label;
    public final SharedFlowImpl owner;

    public InvokeSuspendContinuation(SharedFlowImpl sharedFlowImpl, Continuation continuation2) {
        super(continuation2);
        this.owner = sharedFlowImpl;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.collect(null, this);
    }
}
