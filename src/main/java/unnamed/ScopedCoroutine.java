package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.jvm.internal.CoroutineStackFrame;

/**
 * A coroutine that runs a block in its own scope and then resumes the caller's continuation with
 * the result (tryResume). As a stack frame its caller is that continuation.
 */
public abstract class ScopedCoroutine implements Continuation<Object>, CoroutineStackFrame {
    public final CoroutineContext context;
    public final Continuation continuation;

    public ScopedCoroutine(CoroutineContext context, Continuation continuation) {
        this.context = context;
        this.continuation = continuation;
    }

    @Override
    public CoroutineContext getContext() {
        return context;
    }

    /** Hands the block's result to the caller's continuation. */
    public abstract void tryResume(Object result);

    @Override
    public CoroutineStackFrame getCallerFrame() {
        return continuation instanceof CoroutineStackFrame ? (CoroutineStackFrame) continuation : null;
    }

    @Override
    public StackTraceElement getStackTraceElement() {
        return null;
    }
}
