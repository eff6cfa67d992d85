package unnamed;

/**
 * The store that lazily computed, cached values of the reflection model are kept in; every lazy
 * part of a model is made from the same store.
 */
public interface ValueStore {
}
