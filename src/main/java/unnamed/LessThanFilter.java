/*
 * Implements the jsoup :lt(n) selector, which matches elements whose zero-based index among their
 * element siblings is less than n.
 */
package unnamed;

import org.jsoup.nodes.Element;

public final class LessThanFilter extends ComparisonFilter {
    public LessThanFilter(int index) {
        super(index);
    }

    @Override
    public final boolean matches(Element root, Element element) {
        // The root is excluded. With index 2, only the first two sibling elements, at indices 0
        // and 1, match.
        return element != root && element.elementSiblingIndex() < this.index;
    }

    @Override
    public final String toString() {
        return String.format(":lt(%d)", this.index);
    }
}
