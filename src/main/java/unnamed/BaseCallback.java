package unnamed;

/**
 * Marks a handler that a cancellable task keeps and calls when it ends.
 */
public interface BaseCallback {
}
