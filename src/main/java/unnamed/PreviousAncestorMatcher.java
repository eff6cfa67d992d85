package unnamed;

/**
 * Matches when any preceding sibling of the element matches the wrapped matcher.
 */
public class PreviousAncestorMatcher extends DelegatingBase {
    public PreviousAncestorMatcher(ElementMatcher evaluator) {
        this.matcher = evaluator;
    }

    @Override
    public final boolean matches(Rank root, Rank rank) {
        // The root itself never matches.
        if (root == rank) return false;

        // Checks siblings from the nearest backwards and stops at the first match. An element with
        // no earlier sibling gives false.
        Rank p = rank.previousSibling();
        while (p != null) {
        	if (matcher.matches(root, p))
                return true;
            p = p.previousSibling();
        }
        return false;
    }

    @Override
    public final String toString() {
        return String.format(":prev*%s", matcher);
    }
}
