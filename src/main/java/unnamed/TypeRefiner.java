package unnamed;

/** Gives the form of a type as a given module sees it. */
public interface TypeRefiner {
    Node refineType(Node type);
}
