/*
 * Feeds jsoup's step/offset matching with the nth-child position, so elements are selected as in
 * CSS an+b.
 */
package unnamed;

import org.jsoup.nodes.Element;
import org.jsoup.select.Evaluator.CssNthEvaluator;

public final class NthChildSelector extends CssNthEvaluator {
    public NthChildSelector(int step, int offset) {
        super(step, offset);
    }

    @Override
    public final int calculatePosition(Element root, Element element) {
        // elementSiblingIndex counts from 0, while CSS counts from 1, so the first child is
        // position 1.
        return element.elementSiblingIndex() + 1;
    }

    @Override
    public final String getPseudoClass() {
        return "nth-child";
    }
}
