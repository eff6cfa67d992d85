/*
 * A jsoup evaluator that accepts an element when the pattern finds a match anywhere in the
 * element's text; toString renders it as a :matches(...) selector.
 */
package unnamed;

import java.util.regex.Pattern;

import org.jsoup.nodes.Element;
import org.jsoup.select.Evaluator;

public final class PatternMatchEvaluator extends Evaluator {
    public final Pattern pattern;

    public PatternMatchEvaluator(Pattern pattern) {
        this.pattern = pattern;
    }

    @Override
    public final boolean matches(Element root, Element element) {
        return this.pattern.matcher(element.text()).find();
    }

    @Override
    public final String toString() {
        return ":matches(" + this.pattern + ")";
    }
}
