/*
 * Merges coroutine contexts the way a child coroutine's context is built, with special handling
 * for CopyableThreadContextElement entries, and finds a thread-context element on a continuation's
 * caller chain. createContext runs mergeContexts with isNewContext true, then adds
 * Dispatchers.Default when the result has no ContinuationInterceptor. updateThreadContext stands
 * apart from the other two: it needs a CoroutineStackFrame continuation and a context holding
 * ThreadContextKey, and then saves the value into the first ThreadContextElement frame it finds.
 */
package unnamed;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.Continuation;

import kotlin.coroutines.ContinuationInterceptor;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.jvm.internal.CoroutineStackFrame;
import kotlinx.coroutines.CopyableThreadContextElement;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

public abstract class ContextUtils {

    /**
     * When neither context holds a CopyableThreadContextElement, a plain plus is
     * enough. Only the side that holds one is folded before merging. The original is folded in
     * either of those cases.
     */
    public static final CoroutineContext mergeContexts(CoroutineContext original, CoroutineContext appended, boolean isNewContext) {
        // Folding from FALSE and OR-ing each element means an empty context reports no copyable
        // element.
        boolean hasCopyableElement = original.fold(Boolean.FALSE, (has, element) -> has || element instanceof CopyableThreadContextElement).booleanValue();
        boolean containsCopyableElement = appended.fold(Boolean.FALSE, (has, element) -> has || element instanceof CopyableThreadContextElement).booleanValue();

        if (!hasCopyableElement && !containsCopyableElement) {
            return original.plus(appended);
        } else {
            // Lambdas can't reassign locals, so the appended context, which shrinks as keys are
            // consumed, is kept in this holder and read back after the fold.
            ContextRef ref = new ContextRef();
            ref.value = appended;
            CoroutineContext foldedOriginal = (CoroutineContext) original.fold(
                    (CoroutineContext) EmptyCoroutineContext.INSTANCE, (result, element) -> {
                        // A copyable element is merged with the appended one of its key, which
                        // then leaves the appended side; without one it is copied for a new context.
                        if (!(element instanceof CopyableThreadContextElement)) {
                            return result.plus(element);
                        }
                        CoroutineContext.Element newElement = ((CoroutineContext) ref.value).get(element.getKey());
                        if (newElement == null) {
                            return result.plus(isNewContext ? ((CopyableThreadContextElement) element).copyForChild() : element);
                        }
                        // Dropping the key from the appended side keeps the final plus from
                        // overwriting the merged element with the raw appended one.
                        ref.value = ((CoroutineContext) ref.value).minusKey(element.getKey());
                        return result.plus(((CopyableThreadContextElement) element).mergeForChild(newElement));
                    });
            // Copyable elements on the appended side that had no match in the original are copied
            // for the child here, whatever isNewContext is.
            if (containsCopyableElement) {
                ref.value = ((CoroutineContext) ref.value).fold(
                        (CoroutineContext) EmptyCoroutineContext.INSTANCE,
                        (result, element) -> result.plus(element instanceof CopyableThreadContextElement
                                ? ((CopyableThreadContextElement) element).copyForChild() : element));
            }

            // The right side wins on shared keys. Example: original {Job, A with key K} and
            // appended {A2 with key K, dispatcher D}: the fold yields {Job, A.mergeForChild(A2)}
            // and leaves {D}, so the result is {Job, merged A, D}.
            CoroutineContext merged = foldedOriginal.plus((CoroutineContext) ref.value);
            return merged;
        }
    }

    public static final CoroutineContext createContext(CoroutineScope coroutineScope, CoroutineContext coroutineContext) {
        CoroutineContext combined = mergeContexts(coroutineScope.getCoroutineContext(), coroutineContext, true);
        CoroutineDispatcher defaultDispatcher = Dispatchers.getDefault();
        // The first test compares the merged context itself to the Default dispatcher; a context
        // that is just that dispatcher, or that already has an interceptor, is returned unchanged.
        if (combined != defaultDispatcher && combined.get(ContinuationInterceptor.Key) == null) {
            return combined.plus(defaultDispatcher);
        }

        return combined;
    }


    public static final ThreadContextElement updateThreadContext(Continuation continuation, CoroutineContext coroutineContext, Object value) {

        ThreadContextElement threadContextElement = null;
        if (!(continuation instanceof CoroutineStackFrame)) {
            return null;
        }
        if (coroutineContext.get(ThreadContextKey.INSTANCE) == null) {
            return null;
        }
        CoroutineStackFrame frame = (CoroutineStackFrame) continuation;
        // Starts at the continuation and steps to caller frames, so the starting frame itself is
        // never tested; reaching a ResumeOnceContinuation or the end of the chain leaves the
        // result null and nothing is saved.
        while (!(frame instanceof ResumeOnceContinuation)) {
            frame = frame.getCallerFrame();
            if (frame == null) {
                break;
            } else if (frame instanceof ThreadContextElement) {
                threadContextElement = (ThreadContextElement) frame;
                break;
            }
        }
        if (threadContextElement != null) {
            threadContextElement.saveThreadContext(coroutineContext, value);
        }
        return threadContextElement;
    }
}
