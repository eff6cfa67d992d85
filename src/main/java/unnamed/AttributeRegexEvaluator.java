/*
 * A jsoup selector evaluator that accepts an element when it has the given attribute and the
 * pattern matches somewhere in that attribute's value; toString renders it in selector form.
 */
package unnamed;

import java.util.regex.Pattern;

import org.jsoup.nodes.Element;
import org.jsoup.select.Evaluator;

public final class AttributeRegexEvaluator extends Evaluator {
    public final String attribute;
    public final Pattern pattern;

    public AttributeRegexEvaluator(String attribute, Pattern pattern) {
        this.attribute = StringUtils.normalize(attribute);
        this.pattern = pattern;
    }

    @Override
    public final boolean matches(Element root, Element element) {
        String str = this.attribute;
        // find accepts a match anywhere in the value, so the pattern does not have to cover the
        // whole string.
        return element.hasAttr(str) && this.pattern.matcher(element.attr(str)).find();
    }

    @Override
    public final String toString() {
        return ListUtils.concat("[", this.attribute, "~=", this.pattern.toString(), "]");
    }
}
