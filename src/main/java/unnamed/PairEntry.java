/*
 * Map entry held by a SortedEntryMap and ordered by its Comparable key. equals and hashCode follow
 * the Map.Entry contract, so an entry equals any Map.Entry with an equal key and value. setValue
 * consults the owner's checkMutable before it replaces the value.
 */
package unnamed;

import java.util.Map;

public final class PairEntry implements Comparable, Map.Entry {
    public final SortedEntryMap owner;
    public final Comparable key;
    public Object value;

    public PairEntry(SortedEntryMap owner2, Comparable key2, Object value2) {
        this.owner = owner2;
        this.key = key2;
        this.value = value2;
    }

    public final int compareTo(Object o) {
        // Compares keys only. A non-PairEntry argument throws ClassCastException, and a null key
        // throws NullPointerException.
        return this.key.compareTo(((PairEntry) o).key);
    }

    public final boolean equals(Object object) {
        if (object == this) {
            return true;
        }
        if (object instanceof Map.Entry) {
            Map.Entry e = (Map.Entry) object;
            Object thisKey = this.key;
            Object thatKey = e.getKey();
            if (thisKey == null ? thatKey == null : thisKey.equals(thatKey)) {
                Object thisValue = this.value;
                Object thatValue = e.getValue();
                return thisValue == null ? thatValue == null : thisValue.equals(thatValue);
            }
        }
        return false;
    }

    public final Object getKey() {
        return this.key;
    }

    public final Object getValue() {
        return this.value;
    }

    public final int hashCode() {
        int i;
        Object obj = this.key;
        int keyHash = obj == null ? 0 : obj.hashCode();
        Object obj2 = this.value;
        if (obj2 != null) {
            i = obj2.hashCode();
        } else {
            i = 0;
        }
        // XOR of the key and value hashes, with null counting as 0, so the result matches other
        // Map.Entry implementations holding the same pair.
        return keyHash ^ i;
    }

    public final Object setValue(Object newValue) {
        // The check runs before the assignment, so if it throws, the old value stays in place.
        this.owner.checkMutable();
        Object oldValue = this.value;
        this.value = newValue;
        return oldValue;
    }

    public final String toString() {
        String valueOf = String.valueOf(this.key);
        String valueOf2 = String.valueOf(this.value);
        // The builder is sized exactly for the key, the '=' and the value.
        StringBuilder sb = new StringBuilder(valueOf.length() + 1 + valueOf2.length());
        return QueryFactory.appendAll(sb, valueOf, "=", valueOf2);
    }
}
