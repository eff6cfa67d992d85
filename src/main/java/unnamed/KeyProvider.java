package unnamed;

/** Marker for entries that a key-value store hands out. */
public interface KeyProvider {
}
