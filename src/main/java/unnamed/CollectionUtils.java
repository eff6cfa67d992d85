package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Set;

import kotlin.jvm.functions.Function1;

/**
 * Small helpers over lists, sets and arrays.
 */
public final class CollectionUtils {

    private CollectionUtils() {
    }

    public static List listOf(Object[] elements) {
        return elements.length > 0 ? Arrays.asList(elements) : Collections.emptyList();
    }

    public static boolean contains(Object[] array, Object element) {
        for (Object item : array) {
            if (item == null ? element == null : item.equals(element)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The first element; an empty list throws NoSuchElementException.
     */
    public static Object first(List list) {
        if (list.isEmpty()) {
            throw new NoSuchElementException("List is empty.");
        }
        return list.get(0);
    }

    public static Object firstOrNull(List list) {
        return list.isEmpty() ? null : list.get(0);
    }

    public static List toList(Iterable iterable) {
        ArrayList list = new ArrayList();
        for (Object item : iterable) {
            list.add(item);
        }
        return list;
    }

    public static Set toMutableSet(Collection collection) {
        return new LinkedHashSet(collection);
    }

    /**
     * A read-only set of the elements in iteration order: empty and one-element inputs give the
     * shared empty and singleton sets.
     */
    public static Set toSet(Iterable iterable) {
        LinkedHashSet set = new LinkedHashSet();
        for (Object item : iterable) {
            set.add(item);
        }
        if (set.isEmpty()) {
            return Collections.emptySet();
        }
        if (set.size() == 1) {
            return Collections.singleton(set.iterator().next());
        }
        return set;
    }

    /**
     * All elements of iterable followed by element.
     */
    public static List concat(Iterable iterable, Object element) {
        ArrayList list = iterable instanceof Collection ? new ArrayList((Collection) iterable) : (ArrayList) toList(iterable);
        list.add(element);
        return list;
    }

    /**
     * Shrinks a built list: no element gives the empty list, one element a singleton list, and a
     * longer ArrayList is trimmed to its size.
     */
    public static Collection compact(Collection collection) {
        int size = collection.size();
        if (size == 0) {
            return Collections.emptyList();
        }
        if (size == 1) {
            return Collections.singletonList(collection.iterator().next());
        }
        if (collection instanceof ArrayList) {
            ((ArrayList) collection).trimToSize();
        }
        return collection;
    }

    /**
     * Joins the elements as text. Each bit of defaults selects the default of one part instead of
     * the given one: 1 the separator (", "), 2 the prefix and 4 the postfix (both empty), 16 the
     * transform (the element's own text).
     */
    public static String joinToString(Iterable iterable, CharSequence separator, CharSequence prefix, CharSequence postfix, Function1 transform, int defaults) {
        if ((defaults & 1) != 0) {
            separator = ", ";
        }
        if ((defaults & 2) != 0) {
            prefix = "";
        }
        if ((defaults & 4) != 0) {
            postfix = "";
        }
        if ((defaults & 16) != 0) {
            transform = null;
        }
        StringBuilder sb = new StringBuilder();
        sb.append(prefix);
        boolean firstItem = true;
        Iterator it = iterable.iterator();
        while (it.hasNext()) {
            Object item = it.next();
            if (!firstItem) {
                sb.append(separator);
            }
            firstItem = false;
            sb.append(transform != null ? String.valueOf(transform.invoke(item)) : String.valueOf(item));
        }
        sb.append(postfix);
        return sb.toString();
    }
}
