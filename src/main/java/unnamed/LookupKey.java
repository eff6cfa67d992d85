package unnamed;

/** Marker for the keys that a KeyValueStore is asked with. */
public interface LookupKey {
}
