package unnamed;

/**
 * A map that keeps its entries (PairEntry) sorted by key; once made immutable, changes through an
 * entry are refused.
 */
public abstract class SortedEntryMap {
    public boolean isImmutable;

    public final void checkMutable() {
        if (this.isImmutable) {
            throw new UnsupportedOperationException();
        }
    }
}
