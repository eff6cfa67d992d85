/*
 * Continuation frame for SuspendSource.run that holds the resumed result and the label integer. On
 * resume, invokeSuspend stores the result, sets the label's sign bit and calls run again with this
 * frame, so run picks up its state from these fields.
 */
package unnamed;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ContinuationState3 extends ContinuationImpl {
    public SuspendCollector job;
    public Object result;
    public int label;
    public final SuspendSource owner;

    public ContinuationState3(final SuspendSource owner, final ContinuationImpl continuationBase) {
        super(continuationBase);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.owner.run((SuspendCollector)null, this);
    }
}
