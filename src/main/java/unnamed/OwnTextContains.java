/*
 * A jsoup Evaluator that matches an element when its own text, without the text of its children,
 * contains the stored text. Both sides go through the same StringUtils.lowerOrEmpty call before
 * they are compared.
 */
package unnamed;

import org.jsoup.nodes.Element;
import org.jsoup.select.Evaluator;

/**
 * Matches elements whose own text contains the given text.
 */
public final class OwnTextContains extends Evaluator {
    public final String text;

    public OwnTextContains(String text) {
        this.text = StringUtils.lowerOrEmpty(text);
    }

    @Override
    public final boolean matches(Element root, Element element) {
        return StringUtils.lowerOrEmpty(element.ownText()).contains(text);
    }

    @Override public final String toString() {
        return ":containsOwn(" + text + ")";
    }
}
