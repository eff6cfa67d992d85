package unnamed;

/**
 * An inclusive range of indexes, from first to last; empty when from is above to.
 */
public final class IndexRange {
    public final int from;
    public final int to;

    public IndexRange(int from, int to) {
        this.from = from;
        this.to = to;
    }

    public boolean isEmpty() {
        return this.from > this.to;
    }
}
