/*
 * jsoup evaluator that accepts an element whose zero-based position among its element siblings
 * equals the configured index.
 */
package unnamed;

import org.jsoup.nodes.Element;

public final class ValueMatcher extends ComparisonFilter {

    public ValueMatcher(int index) {
        super(index);
    }

    @Override
    public final boolean matches(Element root, Element element) {
        return element.elementSiblingIndex() == this.index;
    }

    @Override
    public final String toString() {
        return String.format("", Integer.valueOf(this.index));
    }
}
