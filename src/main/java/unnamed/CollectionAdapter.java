/*
 * Converts collections to and from an array form by handing each element to a wrapped
 * ElementAdapter. Reading opens an array, adds elements until the reader reports none left, then
 * closes it. Writing walks the collection in iteration order and closes the array with endSection.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashSet;

public final class CollectionAdapter extends ElementAdapter {
    public static final CollectionFactory factory = new CollectionFactory(2);
    /**
     * A value of 0 makes read build an ArrayList; any other value builds a LinkedHashSet, which
     * drops repeated elements and keeps the order they were first read in.
     */
    public final int collectionType;
    public final ElementAdapter elementAdapter;

    public CollectionAdapter(ElementAdapter elementAdapter, int i) {
        this.collectionType = i;
        this.elementAdapter = elementAdapter;
    }

    @Override
    public final Object read(ValueReader valueReader) {
        Collection collection;
        switch (this.collectionType) {
            case 0:
                collection = new ArrayList();
                break;
            default:
                collection = new LinkedHashSet();
                break;
        }
        valueReader.beginArray();
        while (valueReader.hasNext()) {
            collection.add(this.elementAdapter.read(valueReader));
        }
        valueReader.endArray();
        return collection;
    }

    @Override
    public final void write(ValueWriter valueWriter, Object obj) {
        // A value that is not a Collection makes this cast throw ClassCastException before
        // anything is written.
        Collection collection = (Collection) obj;
        valueWriter.beginArray();
        Iterator it = collection.iterator();
        while (it.hasNext()) {
            this.elementAdapter.write(valueWriter, it.next());
        }
        valueWriter.endSection(1, 2, ']');
    }

    @Override
    public final String toString() {
        return this.elementAdapter + ".collection()";
    }
}
