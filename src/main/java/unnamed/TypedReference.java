package unnamed;

/**
 * A reference that knows the type of what it refers to.
 */
public interface TypedReference {
    Node getType();
}
