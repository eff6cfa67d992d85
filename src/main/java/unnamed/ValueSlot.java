package unnamed;

/**
 * A slot that may hold a value; value is null while it holds none.
 */
public interface ValueSlot {
    Object value();
}
