/*
 * Jsoup selector evaluator for the ":prev*" form. It walks back through an element's earlier
 * siblings, nearest first, and stops at the first one the wrapped evaluator accepts.
 */
package unnamed;

import org.jsoup.nodes.Element;
import org.jsoup.select.Evaluator;

/**
 * Matches when any preceding sibling of the element matches the wrapped matcher.
 */
public class PreviousAncestorMatcher extends DelegatingBase {
    public PreviousAncestorMatcher(Evaluator evaluator) {
        this.delegate = evaluator;
    }

    @Override
    public final boolean matches(Element root, Element element) {
        // The root itself never matches, since it is the scope the selector runs in.
        if (root == element) return false;

        Element p = element.previousElementSibling();
        while (p != null) {
        	if (delegate.matches(root, p))
                return true;
            p = p.previousElementSibling();
        }
        return false;
    }

    @Override
    public final String toString() {
        return String.format(":prev*%s", delegate);
    }
}
