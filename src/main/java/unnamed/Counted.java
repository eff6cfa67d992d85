package unnamed;

/**
 * A plain holder of counted int values.
 */
public interface Counted {
}
