package unnamed;

/**
 * Collects the values that a SuspendSource emits.
 */
public interface SuspendCollector {
}
