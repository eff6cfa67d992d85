package unnamed;

/** An item that SortComparator orders by score, highest first. */
public class ScoredItem {
    public int score;
}
