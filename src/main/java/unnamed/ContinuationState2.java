/*
 * Holds the resumable state of SuspendBody's suspend function: the step label, a saved key and an
 * iterator kept across suspension points. Each resume stores the result and calls the owner again
 * with this continuation.
 */
package unnamed;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import java.io.Serializable;
import java.util.Iterator;

public final class ContinuationState2 extends ContinuationImpl {
    public int label;
    public Serializable key;
    public Iterator iterator;
    
    public Object result;
    public final SuspendBody owner;

    public ContinuationState2(SuspendBody owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Setting the top bit of label marks the call as a resumption, so the owner continues from
        // the saved step.
        this.label |= Integer.MIN_VALUE;
        return this.owner.invoke(null, null, this);
    }
}
