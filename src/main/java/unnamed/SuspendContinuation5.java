/*
 * Resume state for the suspending ByteBuffer2.readSuspending: it holds the result and state label,
 * and re-enters that function with itself on resume.
 */
package unnamed;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SuspendContinuation5 extends ContinuationImpl {

    public Object result;
    public int label;
    public final ByteBuffer2 owner;

    public SuspendContinuation5(ByteBuffer2 owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit marks the label, so readSuspending treats this as a resumed call.
        this.label |= Integer.MIN_VALUE;
        return ByteBuffer2.readSuspending(this.owner, null, 0, 0, this);
    }
}
