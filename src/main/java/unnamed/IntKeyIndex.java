/*
 * Keeps attributes in an array indexed by the int id that the shared KeyRegistry gives each
 * attribute's key, so a lookup is a registry id followed by an array read. The constructor casts
 * each list item to AttributeEntry and files it under its key's id. Iteration, equality, hashing
 * and the text form all read the slot array, so they follow id order, not list order.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * The attributes of a type, each stored in the slot that the registry gives its key. At most one
 * attribute per key.
 */
public final class IntKeyIndex implements Iterable {
    public static final KeyRegistry FACTORY = new KeyRegistry();
    public static final IntKeyIndex EMPTY = new IntKeyIndex(Collections.emptyList());

    public final Entries entries = new Entries();

    public IntKeyIndex(List attributes) {
        for (Object item : attributes) {
            AttributeEntry attribute = (AttributeEntry) item;
            // A later attribute whose key has the same id replaces the earlier one in its slot.
            entries.set(idOf(attribute.key()), attribute);
        }
    }

    public static int idOf(Object key) {
        return FACTORY.idOf(key);
    }

    public boolean isEmpty() {
        return entries.length() == 0;
    }

    @Override
    public Iterator iterator() {
        return entries.iterator();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof IntKeyIndex && Arrays.equals(entries.slots, ((IntKeyIndex) o).entries.slots);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(entries.slots);
    }

    @Override
    public String toString() {
        return "IntKeyIndex" + entries.values();
    }

    public static final class Factory {
        /** An empty list gives the shared EMPTY index. */
        public static IntKeyIndex of(List attributes) {
            return attributes.isEmpty() ? EMPTY : new IntKeyIndex(attributes);
        }
    }

    /** Slots by id; an id with no attribute holds null. */
    public static final class Entries implements Iterable {
        Object[] slots = new Object[0];
        private int count;

        void set(int id, Object value) {
            if (id >= slots.length) {
                // The array grows to exactly id + 1: from an empty array, id 5 gives six slots,
                // with 0 to 4 left null.
                slots = Arrays.copyOf(slots, id + 1);
            }
            // Only an empty slot raises count, so replacing a key's attribute leaves the count as
            // it was.
            if (slots[id] == null) {
                count++;
            }
            slots[id] = value;
        }

        public Object get(int id) {
            return id < slots.length ? slots[id] : null;
        }

        /** The number of attributes held. */
        public int length() {
            return count;
        }

        List values() {
            ArrayList values = new ArrayList(count);
            for (Object slot : slots) {
                if (slot != null) {
                    values.add(slot);
                }
            }
            return values;
        }

        @Override
        public Iterator iterator() {
            return values().iterator();
        }
    }
}
