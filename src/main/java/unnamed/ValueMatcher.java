package unnamed;

import org.jsoup.nodes.Element;

public final class ValueMatcher extends ComparisonFilter {

    public ValueMatcher(int required) {
        super(required);
    }

    @Override
    public final boolean matches(Element s1, Element s2) {
        return s2.elementSiblingIndex() == this.index;
    }

    @Override
    public final String toString() {
        return String.format("", Integer.valueOf(this.index));
    }
}
