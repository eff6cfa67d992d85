package unnamed;

/**
 * Type tag: only used as a type by its callers.
 */
public interface TargetInfo {
}
