package unnamed;

import kotlin.coroutines.CoroutineContext;

/**
 * A coroutine frame that keeps the thread context to restore when it resumes undispatched.
 * saveThreadContext records the context and its old value; clearThreadContext forgets them and
 * tells whether the caller must still restore the context itself.
 */
public interface ThreadContextElement {

    void saveThreadContext(CoroutineContext context, Object oldValue);

    boolean clearThreadContext();
}
