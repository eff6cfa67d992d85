/*
 * Immutable key-value pair with public left and right links that other code can set to chain
 * entries. setValue always throws. equals matches only another LinkedMapEntry with equal key and
 * value, and ignores the links. Keys and values must be non-null for equals and hashCode.
 */
package unnamed;

import java.util.Map;

public final class LinkedMapEntry implements Map.Entry {

  public LinkedMapEntry left;
  public LinkedMapEntry right;

  public final Object key;
  public final Object value;

  public LinkedMapEntry(Object key, Object value) {
    this.key = key;
    this.value = value;
  }

  public boolean equals(Object other) {
    if (other == this) {
      return true;
    }
    if (!(other instanceof LinkedMapEntry)) {
      return false;
    }
    LinkedMapEntry entry = (LinkedMapEntry) other;
    return (key.equals(entry.key)) && value.equals(entry.value);
  }

  public Object getKey() {
    return key;
  }

  public Object getValue() {
    return value;
  }

  public int hashCode() {
    // XOR of the key and value hashes. Two entries that are equal have the same key and value, so
    // they get the same hash.
    return key.hashCode() ^ value.hashCode();
  }

  public Object setValue(Object object) {
    throw new UnsupportedOperationException("An entry modification is not supported");
  }

  public String toString() {
    return key + "=" + value;
  }
}
