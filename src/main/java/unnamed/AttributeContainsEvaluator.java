package unnamed;

import org.jsoup.nodes.Element;

public final class AttributeContainsEvaluator extends AttributeValueEvaluator {
    public AttributeContainsEvaluator(String str, String str2) {
        super(str, str2);
    }

    /**
     * Only rank2 is tested: value must occur in StringUtils.lowerOrEmpty of its attribute.
     */
    @Override
    public final boolean matches(Element rank, Element rank2) {
        if (rank2.hasAttr(this.key) && StringUtils.lowerOrEmpty(rank2.attr(this.key)).contains(this.value)) {
            return true;
        }
        return false;
    }

    @Override
    public final String toString() {
        // Key "class" and value "nav" render as [class*=nav].
        return ListUtils.concat("[", this.key, "*=", this.value, "]");
    }
}
