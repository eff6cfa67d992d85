package unnamed;
import kotlin.coroutines.Continuation;

import kotlin.coroutines.CoroutineContext;

import kotlin.Unit;

public abstract class DispatchedResumeHelper {
    public static final Symbol REUSABLE_CLAIMED_MARKER = new Symbol("REUSABLE_CLAIMED");
    public static final Symbol UNDEFINED_MARKER = new Symbol("UNDEFINED");

    public static final void dispatchResume(Continuation $this$dispatchResume, Object result) {
        if ($this$dispatchResume instanceof DispatchedContinuation) {
            DispatchedContinuation dispatchedContinuation = (DispatchedContinuation) $this$dispatchResume;
            CoroutineDispatcher dispatcher = dispatchedContinuation.dispatcher;
            Continuation continuation = dispatchedContinuation.continuation;
            Throwable throwable = ResultUtils.exceptionOrNull(result);
            Object state = throwable == null ? result : new CompletedExceptionally(throwable, false, 2, null);
            ThreadContextElement threadContextElement = null;
            if (dispatcher.isDispatchNeeded(continuation.getContext())) {
                dispatchedContinuation.state = state;
                dispatchedContinuation.resumeMode = 1;
                dispatcher.dispatch(continuation.getContext(), dispatchedContinuation);
                return;
            }
            EventLoop eventLoop$iv = ThreadLocalEventLoop.getEventLoop();
            if (eventLoop$iv.useCount >= 4294967296L) {
                dispatchedContinuation.state = state;
                dispatchedContinuation.resumeMode = 1;
                eventLoop$iv.dispatchUnconfined(dispatchedContinuation);
                return;
            }
            eventLoop$iv.incrementUseCount(true);
            try {
                ResolverScope job$iv = (ResolverScope) continuation.getContext().get(DialogUtils.JOB_KEY);
                if (job$iv != null && !job$iv.isActive()) {
                    Throwable cause = job$iv.getCancellationException();
                    dispatchedContinuation.resumeWith(CompatUtils.createFailure(cause));
                } else {
                    Object state2 = dispatchedContinuation.countOrElement;
                    CoroutineContext context = continuation.getContext();
                    Object oldValue = ThreadContext.updateThreadContext(context, state2);
                    if (oldValue != ThreadContext.noThreadElements) {
                        threadContextElement = ContextUtils.updateThreadContext(continuation, context, oldValue);
                    }
                    try {
                        continuation.resumeWith(result);
                        Unit unit = Unit.INSTANCE;
                    } finally {
                        if (threadContextElement == null || threadContextElement.clearThreadContext()) {
                            ThreadContext.restoreThreadContext(context, oldValue);
                        }
                    }
                }
                do {
                } while (eventLoop$iv.processUnconfinedEvent());
            } catch (Throwable th) {
                try {
                    dispatchedContinuation.handleFatalException(th);
                } catch (Throwable th2) {
                    eventLoop$iv.decrementUseCount(true);
                    throw th2;
                }
            }
            eventLoop$iv.decrementUseCount(true);
        } else {
            $this$dispatchResume.resumeWith(result);
        }
    }
}
