package unnamed;

import kotlin.coroutines.CoroutineContext;

/**
 * The states saved for the thread elements of one context, in the order they were updated.
 */
public final class ThreadElementState {
    public final CoroutineContext context;
    public final Object[] values;
    public final ContextStateElement[] elements;
    public int count;

    public ThreadElementState(CoroutineContext context, int size) {
        this.context = context;
        this.values = new Object[size];
        this.elements = new ContextStateElement[size];
    }

    /** Records an element and the state it returned from its update. */
    public final void append(ContextStateElement element, Object value) {
        this.values[this.count] = value;
        this.elements[this.count] = element;
        this.count++;
    }
}
