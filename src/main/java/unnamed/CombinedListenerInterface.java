package unnamed;

/**
 * Joins several callback interfaces so that one object can serve as all of them.
 */
public interface CombinedListenerInterface extends Supplier2, f92, BiPredicate, j92, k92, l92, ReflectiveCallable, i92 {}
