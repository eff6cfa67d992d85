/*
 * Saves and restores per-thread state for the context elements of a coroutine context.
 * updateThreadContext counts the elements with a fold, returns the noThreadElements marker when
 * there are none, and otherwise returns the old state, which must later be passed to
 * restoreThreadContext.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;

public abstract class ThreadContext {
    public static final Symbol noThreadElements = new Symbol("NO_THREAD_ELEMENTS");

    public static final ContextKeyFunction countAll;

    public static final ContextKeyFunction findOldState;

    public static final ContextKeyFunction updateState;

    static {
        updateState = new ContextKeyFunction(7);
        countAll = new ContextKeyFunction(8);
        findOldState = new ContextKeyFunction(9);
    }

    public static final void restoreThreadContext(CoroutineContext coroutineContext, Object oldState) {
        if (oldState != noThreadElements) {
            if (oldState instanceof ThreadElementState) {
                ThreadElementState oldValues = (ThreadElementState) oldState;
                int i;
                // Elements are restored in reverse order, undoing them last-in, first-out.
                for (i = oldValues.elements.length - 1; i >= 0; i--) {
                    oldValues.elements[i].restoreContextState(coroutineContext, oldValues.values[i]);
                }
                return;
            }
            // A state that is neither the marker nor a ThreadElementState belongs to a single
            // element, found by folding with countAll.
            Object element = coroutineContext.fold(null, countAll);
            ((ContextStateElement) element).restoreContextState(coroutineContext, oldState);
        }
    }

    public static final Object updateThreadContext(CoroutineContext context, Object oldState) {
        Object countOrElement = 0;
        if (oldState == null) {
            Object count = context.fold(countOrElement, updateState);
            oldState = count;
        }

        // A count of zero means no elements, so the marker is returned and restore does nothing.
        if (((oldState instanceof Integer ? (Integer) oldState : null) == countOrElement)) {
            return noThreadElements;
        } else if (oldState instanceof Integer) {
            // A non-zero count sizes a ThreadElementState that the findOldState fold fills.
            Object newState = context.fold(new ThreadElementState(context, (Integer) oldState), findOldState);
            return newState;
        } else {
            return ((ContextStateElement) oldState).updateContextState(context);
        }
    }
}
