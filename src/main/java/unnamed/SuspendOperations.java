package unnamed;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * A suspending operation whose frame is SuspendContinuation2. It has no suspension point of its
 * own: a resumed frame only rethrows a failed result, and the call completes with Unit.
 */
public final class SuspendOperations {
    private SuspendOperations() {
    }

    public static Object execute(Object first, Object second, Object third, Continuation continuation) {
        SuspendContinuation2 frame;
        if (continuation instanceof SuspendContinuation2
                && (((SuspendContinuation2) continuation).label & Integer.MIN_VALUE) != 0) {
            frame = (SuspendContinuation2) continuation;
            frame.label -= Integer.MIN_VALUE;
        } else {
            frame = new SuspendContinuation2(continuation);
        }
        ResultKt.throwOnFailure(frame.result);
        return Unit.INSTANCE;
    }
}
