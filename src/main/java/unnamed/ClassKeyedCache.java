package unnamed;

/**
 * A cache that keeps one value per class.
 */
public abstract class ClassKeyedCache {
    public abstract Object getInstance(Class cls);
}
