/*
 * Holds jsoup Elements in a raw ArrayList, with constructors taking a capacity, a list, varargs or
 * any collection. clone makes a deep copy by cloning each element, and toString joins the
 * elements' outer HTML.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import org.jsoup.internal.StringUtil;
import org.jsoup.nodes.Element;
import org.jsoup.nodes.Node;

public class ItemList extends ArrayList {
    public ItemList() {
    }

    public final Element getFirst() {
        // Returns null instead of throwing on an empty list, so callers must check the result.
        if (isEmpty()) { return null; }
        return (Element) get(0);
    }

    public ItemList(int i) {
        super(i);
    }

    public ItemList(List<Element> list) {
        super(list);
    }

    public ItemList(Element... items) {
        super(Arrays.asList(items));
    }

    @Override
    public final Object clone() {
        // Presized to the current size; because each Element is cloned, edits to the copy do not
        // reach the original nodes.
        ItemList itemsList = new ItemList(size());
        Iterator it = iterator();
        while (it.hasNext()) {
            itemsList.add(((Element) it.next()).clone());
        }
        return itemsList;
    }

    @Override
    public final String toString() {
        // The builder comes from jsoup's pool, and releaseBuilder both returns its text and hands
        // it back, so it must not be used afterwards.
        StringBuilder stringBuilderA = StringUtil.borrowBuilder();
        Iterator it = iterator();
        while (it.hasNext()) {
            Node node = (Element) it.next();
            // A newline is added only once the builder already holds text, so elements are
            // separated but not followed by one, and an empty list yields an empty string.
            if (stringBuilderA.length() != 0) {
                stringBuilderA.append("\n");
            }
            stringBuilderA.append(node.outerHtml());
        }
        return StringUtil.releaseBuilder(stringBuilderA);
    }

    public ItemList(Collection<Element> collection) {
        super(collection);
    }
}
