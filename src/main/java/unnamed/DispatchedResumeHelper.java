package unnamed;
import kotlin.coroutines.Continuation;


public abstract class DispatchedResumeHelper {
    public static final Symbol REUSABLE_CLAIMED_MARKER = new Symbol("REUSABLE_CLAIMED");
    public static final Symbol UNDEFINED_MARKER = new Symbol("UNDEFINED");

    /**
     * Resumes a continuation through its dispatcher. Intercepted continuations are the coroutine
     * library's own DispatchedContinuation, whose resumeCancellableWith dispatches when the
     * dispatcher needs it, runs the result in the unconfined event loop otherwise, and resumes
     * with the cancellation when the job was cancelled; any other continuation resumes directly.
     */
    public static final void dispatchResume(Continuation $this$dispatchResume, Object result) {
        kotlinx.coroutines.internal.DispatchedContinuationKt.resumeCancellableWith($this$dispatchResume, result, null);
    }
}
