/*
 * Presents a list of annotation items as a FilterableSource: emptiness, iteration and text come
 * straight from the list, and find scans it.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;

/** Annotations held in a list, in declaration order. */
public final class AnnotationList implements FilterableSource {
    public final List annotations;

    public AnnotationList(List annotations) {
        // getClass() throws a NullPointerException here when the list is null, failing at
        // construction instead of on first use.
        annotations.getClass();
        this.annotations = annotations;
    }

    @Override
    public boolean isEmpty() {
        return annotations.isEmpty();
    }

    @Override
    public FilterableItem find(CacheKey key) {
        // Linear scan in list order, so with duplicate keys the earliest item wins; null when no
        // key matches.
        for (Object item : annotations) {
            // Every element must be a FilterableItem, or this cast throws ClassCastException.
            FilterableItem annotation = (FilterableItem) item;
            if (key.equals(annotation.getKey())) {
                return annotation;
            }
        }
        return null;
    }

    @Override
    public Iterator iterator() {
        return annotations.iterator();
    }

    @Override
    public String toString() {
        return annotations.toString();
    }
}
