package unnamed;

/**
 * A node in a tree of listeners.
 */
public interface ListenerNode {
}
