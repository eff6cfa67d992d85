/*
 * Continuation frame for performRead on a ReadOpHolder: when resumed, it stores the incoming
 * result, sets the sign bit of label, and calls performRead again with itself.
 */
package unnamed;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class CoroutineState extends ContinuationImpl {
    public Object result;
    public int label;
    public PendingOperation pending;
    public final ReadOpHolder holder;

    public CoroutineState(ReadOpHolder holder, ContinuationImpl typeContinuation) {
        super(typeContinuation);
        this.holder = holder;
    }

    @Override
    public final Object invokeSuspend(Object param) {
        this.result = param;
        this.label |= Integer.MIN_VALUE;
        return this.holder.performRead(null, 0, null, null, 0, this);
    }
}
