package unnamed;

/** An item that SortComparator kind 0 orders by rank, lowest first. */
public class RankedItem {
    public int rank;
}
