/*
 * Continuation object for SqlExecutor.copy that keeps two buffers, timings and a state word across
 * suspensions.
 */
package unnamed;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SuspendContinuation3 extends ContinuationImpl {
    public ByteBuffer2 bufferA;
    public ByteBuffer2 bufferB;
    public long startTime;
    public long endTime;
    public long delay;
    public int state;
    public Object result;

    public SuspendContinuation3(Completion completion) {
        super(completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // invokeSuspend stores the result, sets the top bit of state and re-enters copy with this
        // object.
        this.state |= 0x80000000;
        return SqlExecutor.copy(null, null, 0L, this);
    }
}
