package unnamed;

/**
 * Tree of Request items with insert, remove and membership queries.
 */
public interface NodeTree {

    void insert(Request entry);

    void remove(Request entry);

    boolean isEmpty();

    boolean contains(Request event);

    boolean containsNode(Request entry);

    NodeTree getRoot();

    boolean isAttached(Request entry);

}
