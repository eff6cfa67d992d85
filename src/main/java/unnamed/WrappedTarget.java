package unnamed;

/** What an IndexedWrapper pairs with its index. */
public interface WrappedTarget {
}
