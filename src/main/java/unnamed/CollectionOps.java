package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/** List helpers: pairing two lists, copying an iterable, appending one element. */
public final class CollectionOps {

    private CollectionOps() {
    }

    /** Pairs the elements at the same positions; the shorter list decides the length. */
    public static ArrayList zip(List first, List second) {
        Iterator firstItems = first.iterator();
        Iterator secondItems = second.iterator();
        ArrayList pairs = new ArrayList(Math.min(first.size(), second.size()));
        while (firstItems.hasNext() && secondItems.hasNext()) {
            pairs.add(new UnderlyingProperty(firstItems.next(), secondItems.next()));
        }
        return pairs;
    }

    public static List toList(Iterable items) {
        if (items instanceof Collection) {
            return new ArrayList((Collection) items);
        }
        ArrayList list = new ArrayList();
        for (Object item : items) {
            list.add(item);
        }
        return list;
    }

    /** A new list: the elements of list followed by element. */
    public static List plusElement(Object element, Collection list) {
        ArrayList result = new ArrayList(list.size() + 1);
        result.addAll(list);
        result.add(element);
        return result;
    }
}
