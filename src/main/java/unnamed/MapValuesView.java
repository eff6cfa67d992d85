/*
 * Presents the values of a MutableHashMap as a live collection backed by that map. Reads, clear
 * and removal go straight to the map. Adding is rejected, because a value on its own cannot form
 * an entry. Each method that removes values checks the map's mutability before it touches
 * anything.
 */
package unnamed;

import java.util.Collection;
import java.util.Iterator;

public final class MapValuesView extends MutableCollectionBase implements Collection {
    public final MutableHashMap map;

    public MapValuesView(MutableHashMap map) {
        // Calling getClass() here, and on the collection arguments below, only forces a
        // NullPointerException when the argument is null.
        map.getClass();
        this.map = map;
    }

    @Override // unnamed.MutableCollectionBase, java.util.Collection
    public boolean add(Object obj) {
        throw new UnsupportedOperationException();
    }

    @Override // unnamed.MutableCollectionBase, java.util.AbstractCollection, java.util.Collection
    public boolean addAll(Collection collection) {
        collection.getClass();
        throw new UnsupportedOperationException();
    }

    @Override // unnamed.MutableCollectionBase, java.util.AbstractCollection, java.util.Collection
    public void clear() {
        this.map.clear();
    }

    @Override // unnamed.MutableCollectionBase, java.util.AbstractCollection, java.util.Collection
    public boolean contains(Object obj) {
        return this.map.containsValue(obj);
    }

    @Override // unnamed.MutableCollectionBase, java.util.AbstractCollection, java.util.Collection
    public boolean isEmpty() {
        return this.map.isEmpty();
    }

    @Override // unnamed.MutableCollectionBase, java.lang.Iterable
    public Iterator iterator() {
        MutableHashMap map = this.map;
        map.getClass();
        return new MutableHashMap.ValuesIterator(map);
    }

    @Override // unnamed.MutableCollectionBase, java.util.Collection
    public boolean remove(Object obj) {
        MutableHashMap map = this.map;
        map.checkIsMutable();
        // Each call removes one entry, at the index findValue returns. A negative index means no
        // match, and the map is left unchanged.
        int index = map.findValue(obj);
        if (index < 0) {
            return false;
        }
        map.removeEntryAt(index);
        return true;
    }

    @Override // unnamed.MutableCollectionBase, java.util.AbstractCollection, java.util.Collection
    public boolean removeAll(Collection collection) {
        collection.getClass();
        this.map.checkIsMutable();
        // The base implementation runs only after checkIsMutable has returned.
        return super.removeAll(collection);
    }

    @Override // unnamed.MutableCollectionBase, java.util.AbstractCollection, java.util.Collection
    public boolean retainAll(Collection collection) {
        collection.getClass();
        this.map.checkIsMutable();
        return super.retainAll(collection);
    }
}
