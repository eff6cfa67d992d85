package unnamed;

/**
 * Tags a collection or iterator type that is read-only from the caller's side; it declares no
 * members.
 */
public interface SequenceBase {
}
