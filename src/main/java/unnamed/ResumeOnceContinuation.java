/*
 * Continuation whose resume path depends on an int decision field that is read and changed through
 * Unsafe. In tryResume, state 0 is switched to 2 and the call returns. State 1 dispatches the
 * recovered result to the intercepted continuation. Any other state logs "Already resumed".
 */
package unnamed;
import kotlin.coroutines.Continuation;

import kotlin.coroutines.CoroutineContext;

public final class ResumeOnceContinuation extends ScopedCoroutine {

    public static final long DECISION_OFFSET;

    // Accessed through Unsafe only; the name is looked up reflectively.
    private volatile int _decision$volatile;

    static {
        try {
            // The field offset is resolved once, when the class loads; a failure is rethrown
            // unchecked and stops class initialization.
            DECISION_OFFSET = UnsafeUtils.UNSAFE.objectFieldOffset(ResumeOnceContinuation.class.getDeclaredField("_decision$volatile"));
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public ResumeOnceContinuation(CoroutineContext context, Continuation unsuspended) {
        super(context, unsuspended);
    }

    @Override
    public final void resumeWith(Object result) {
        tryResume(result);
    }

    @Override
    public final void tryResume(Object result) {
        while (true) {
            int current = UnsafeUtils.UNSAFE.getIntVolatile(this, DECISION_OFFSET);
            if (current == 0) {
                // The compare-and-swap can lose to another thread, in which case the loop rereads
                // the state and tries again.
                if (UnsafeUtils.UNSAFE.compareAndSwapInt(this, DECISION_OFFSET, current, 2)) {
                    return;
                }
            } else {
                if (current == 1) {
                    DispatchedResumeHelper.dispatchResume(kotlin.coroutines.intrinsics.IntrinsicsKt.intercepted(continuation), Results.recover(result));
                    return;
                }
                ErrorLog.logError("Already resumed");
                return;
            }
        }
    }

    /**
     * Generic erasure lets a checked exception escape without a throws clause; the return type
     * only lets callers write throw sneakyThrow(...).
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
