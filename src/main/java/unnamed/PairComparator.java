/*
 * Matches two elements with the predicate held by a MatchSpec, after checking that both are Node
 * instances; a non-Node on either side is reported as a failed requirement and counts as no match.
 */
package unnamed;

public final class PairComparator extends ElementMatcher {
    
    public final MatchSpec comparator;
    
    public PairComparator(MatchSpec comparator, PrimaryKey keyA, SecondaryKey keyB) {
        super(true, true, true, comparator, keyA, keyB);
        this.comparator = comparator;
    }
    
    @Override
    public final boolean compare(Element a, Element b) {
        if (!(a instanceof Node)) {
            ErrorReporter.report("Failed requirement.");
            return false;
        }
        if (!(b instanceof Node)) {
            ErrorReporter.report("Failed requirement.");
            return false;
        }
        return ((Boolean) this.comparator.predicate.invoke(
                (Node) a,
                (Node) b)).booleanValue();
    }
}
