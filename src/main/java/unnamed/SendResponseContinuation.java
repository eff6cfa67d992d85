package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * The state of MiscUtils.handleResponseSuspend across a suspension of the response pipeline.
 */
public final class SendResponseContinuation extends ContinuationImpl {
    public Object result;
    public int label;

    public SendResponseContinuation(Continuation completion) {
        super(completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit marks this state as resumed, so handleResponseSuspend continues from label.
        this.label |= Integer.MIN_VALUE;
        return MiscUtils.handleResponseSuspend(null, null, this);
    }
}
