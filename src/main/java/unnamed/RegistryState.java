package unnamed;

/**
 * The state a ListenerRegistry currently holds.
 */
public interface RegistryState {
}
