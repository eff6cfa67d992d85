package unnamed;

/**
 * Base of lazily computed values. NULL_MARKER stands for a computed null in a cache.
 */
public abstract class LazyBase {
    public static final Object NULL_MARKER = new Object();
}
