package unnamed;

import kotlin.coroutines.CoroutineContext;

/**
 * A coroutine context element that sets some thread-local state while a coroutine runs on a
 * thread: update installs it and returns the previous state, restore puts that state back.
 */
public interface ContextStateElement extends CoroutineContext.Element {
    Object updateContextState(CoroutineContext context);

    void restoreContextState(CoroutineContext context, Object oldState);
}
