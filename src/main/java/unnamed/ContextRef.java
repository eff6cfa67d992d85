package unnamed;

/**
 * A mutable holder of one value, for a value that a lambda or a collector sets and its caller
 * reads back.
 */
public final class ContextRef {
    public Object value;
}
