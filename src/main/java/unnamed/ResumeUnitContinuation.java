/*
 * Cancel handler that does not handle cancellation and, on completion, resumes the stored
 * continuation with Unit whatever the throwable is, including null.
 */
package unnamed;
import kotlin.coroutines.Continuation;

import kotlin.Unit;

public final class ResumeUnitContinuation extends CancelHandlerBase {

    public final Continuation continuation;

    public ResumeUnitContinuation(Continuation continuation) {
        this.continuation = continuation;
    }

    @Override
    public final boolean handlesCancel() {
        return false;
    }

    @Override
    public final void onCompletion(Throwable th) {
        continuation.resumeWith(Unit.INSTANCE);
    }
}
