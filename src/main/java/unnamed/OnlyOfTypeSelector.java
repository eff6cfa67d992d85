/*
 * Implements the CSS :only-of-type pseudo-class for jsoup: an element matches when it is the only
 * child of its parent with its tag.
 */
package unnamed;

import java.util.Iterator;

import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Evaluator;

public final class OnlyOfTypeSelector extends Evaluator {
    @Override
    public final boolean matches(Element root, Element element) {
        // A parent that is missing or is the document itself never matches.
        Element parent = element.parent();
        if (parent == null || (parent instanceof Document)) {
            return false;
        }
        Iterator iterator = parent.children().iterator();
        int ofType = 0;
        // Counts every sibling with the same tag, including the element itself, so exactly one
        // means it is alone; for example, two p children give a count of 2 and neither matches.
        while (iterator.hasNext()) {
            if (((Element) iterator.next()).tag().equals(element.tag())) {
                ofType++;
            }
        }
        return ofType == 1;
    }

    @Override
    public final String toString() {
        return ":only-of-type";
    }
}
