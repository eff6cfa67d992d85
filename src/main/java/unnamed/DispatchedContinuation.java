package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineDispatcher;

/**
 * A continuation resumed through a dispatcher. state holds the result waiting to be dispatched;
 * countOrElement is the thread context value of the continuation's context.
 */
public abstract class DispatchedContinuation extends DispatchedTask implements Continuation {
    public final CoroutineDispatcher dispatcher;
    public final Continuation continuation;
    public final Object countOrElement;
    public Object state = DispatchedResumeHelper.UNDEFINED_MARKER;

    public DispatchedContinuation(CoroutineDispatcher dispatcher, Continuation continuation, Object countOrElement) {
        super(-1);
        this.dispatcher = dispatcher;
        this.continuation = continuation;
        this.countOrElement = countOrElement;
    }

    @Override
    public CoroutineContext getContext() {
        return continuation.getContext();
    }

    /** Hands over the waiting state once; it is cleared as it is taken. */
    @Override
    public Object takeState() {
        Object state = this.state;
        this.state = DispatchedResumeHelper.UNDEFINED_MARKER;
        return state;
    }

}
