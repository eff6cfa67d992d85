/*
 * Resumes SuspendOperations.execute: invokeSuspend stores the result, sets the sign bit of label,
 * then calls execute again with three nulls and this frame.
 */
package unnamed;
import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SuspendContinuation2 extends ContinuationImpl {
    public int label;
    public Object result;

    public SuspendContinuation2(Continuation $completion) {
        super($completion);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        this.label |= 0x80000000;
        return SuspendOperations.execute(null, null, null, this);
    }
}
