/*
 * Wraps a single object so that it can be iterated; each iterator call creates a fresh
 * ValueIterator.
 */
package unnamed;

import java.util.Iterator;

public final class ObjectIterable implements ElementIterable {

    public final Object value;

    public ObjectIterable(Object obj) {
        this.value = obj;
    }

    @Override
    public final Iterator iterator() {
        return new ValueIterator(value, 1);
    }
}
