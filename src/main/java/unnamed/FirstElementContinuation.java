package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.jvm.internal.Ref;

/**
 * The state of MiscUtils.awaitFirstElement across a suspension: the holder and collector in use
 * and the label to resume at.
 */
public final class FirstElementContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public Ref.ObjectRef<Object> holder;
    public FirstElementCollector collector;

    public FirstElementContinuation(Continuation completion) {
        super(completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit marks this state as resumed, so awaitFirstElement continues from label.
        this.label |= Integer.MIN_VALUE;
        return MiscUtils.awaitFirstElement(null, this);
    }
}
