package unnamed;

/** An item that SortComparator kind 1 orders by priority, lowest first. */
public class PrioritizedItem {
    public int priority;
}
