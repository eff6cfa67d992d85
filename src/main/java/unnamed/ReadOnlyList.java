/*
 * Abstract indexed sequence whose size, get and set are left to subclasses; the marker constructor
 * argument is ignored.
 */
package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.Iterator;

public abstract class ReadOnlyList implements Iterable, SequenceBase {
    public ReadOnlyList(DefaultConstructorMarker marker) {
    }

    public abstract int size();

    public abstract void set(int index, Object obj);

    public abstract Object get(int index);

    @Override
    public Iterator iterator() {
        // Always throws UnsupportedOperationException, so for-each loops over an instance fail
        // unless a subclass overrides iterator().
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
