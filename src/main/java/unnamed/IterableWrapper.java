/*
 * Adapts an IterableSource to Iterable by passing each iterator() call to the iterable held in the
 * source's own source field.
 */
package unnamed;

import java.util.Iterator;

public final class IterableWrapper implements Iterable, SequenceBase {
    public final IterableSource source;

    public IterableWrapper(IterableSource source) {
        this.source = source;
    }

    @Override // java.lang.Iterable
    public final Iterator iterator() {
        return this.source.source.iterator();
    }
}
