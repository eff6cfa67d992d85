package unnamed;

/**
 * The state that a holder of another StateHolder version keeps (NullStateHolder keeps none).
 */
public interface HeldState {
}
