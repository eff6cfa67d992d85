package unnamed;

/**
 * Marker of a contract type that extends the base one.
 */
public interface ExtendedContract {
}
