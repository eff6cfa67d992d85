package unnamed;

/**
 * Tree of TreeEntry items with insert, remove and membership queries.
 */
public interface NodeTree {

    void insert(TreeEntry entry);

    void remove(TreeEntry entry);

    boolean isEmpty();

    boolean contains(TreeEntry event);

    boolean containsNode(TreeEntry entry);

    NodeTree getRoot();

    boolean isAttached(TreeEntry entry);

}
