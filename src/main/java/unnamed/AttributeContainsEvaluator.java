/*
 * Matches an element whose attribute named by key contains value as a substring, after the
 * attribute text passes through StringUtils.lowerOrEmpty.
 */
package unnamed;

import org.jsoup.nodes.Element;

public final class AttributeContainsEvaluator extends AttributeValueEvaluator {
    public AttributeContainsEvaluator(String key, String value) {
        super(key, value);
    }

    /**
     * Only element is tested: value must occur in StringUtils.lowerOrEmpty of its attribute.
     */
    @Override
    public final boolean matches(Element root, Element element) {
        if (element.hasAttr(this.key) && StringUtils.lowerOrEmpty(element.attr(this.key)).contains(this.value)) {
            return true;
        }
        return false;
    }

    @Override
    public final String toString() {
        // Renders the selector form, so key "href" and value "foo" give "[href*=foo]".
        return ListUtils.concat("[", this.key, "*=", this.value, "]");
    }
}
