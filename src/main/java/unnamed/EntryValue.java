package unnamed;

/** Marker for the values that a KeyValueStore hands out for a key. */
public interface EntryValue {
}
