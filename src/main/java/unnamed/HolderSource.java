package unnamed;

/**
 * Source that a ContextHolder is built from.
 */
public interface HolderSource {
}
