/*
 * Resumes a suspended performRead of a ReadOpHolder. invokeSuspend saves the result, sets the top
 * bit of labelState and calls performRead again with this continuation.
 */
package unnamed;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ResumeContinuation2 extends ContinuationImpl {
    public final ReadOpHolder owner;

    public int labelState;
    public Object result;
    public DataFlow savedFlow;
    public ReadOpHolder savedLocal;

    public ResumeContinuation2(ReadOpHolder owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.labelState |= 0x80000000;
        return owner.performRead(null, this);
    }
}
