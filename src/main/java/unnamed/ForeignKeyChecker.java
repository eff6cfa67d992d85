package unnamed;


import java.util.Arrays;

import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * Base of the text helpers that a TextViewHelper delegates to, and a set of small helpers: element
 * lookups in parsed documents, descriptor hashing and type bounds.
 */
public class ForeignKeyChecker {


    /** The elements under root that the CSS-like query selects. */
    public static Elements select(Element root, String query) {
        return root.select(query);
    }

    /** The child elements of every element of list, in order. */
    public static Elements children(Elements list) {
        Elements result = new Elements();
        for (Object element : list) {
            result.addAll(((Element) element).children());
        }
        return result;
    }

    /** Hash of a descriptor from its name, type parameters, element names and element kinds. */
    public static int hashOf(SerialDescriptor descriptor, SerialDescriptor[] typeParameters) {
        int result = descriptor.getSerialName().hashCode();
        result = 31 * result + Arrays.hashCode(typeParameters);
        int namesHash = 1;
        int kindsHash = 1;
        for (int i = 0; i < descriptor.getElementsCount(); i++) {
            String name = descriptor.getElementName(i);
            namesHash = 31 * namesHash + (name == null ? 0 : name.hashCode());
            Object kind = descriptor.getElementDescriptor(i).getKind();
            kindsHash = 31 * kindsHash + (kind == null ? 0 : kind.hashCode());
        }
        result = 31 * result + namesHash;
        return 31 * result + kindsHash;
    }

    /** Lower bound of a flexible type; the type itself otherwise. */
    public static Node lowerOf(Node type) {
        OuterType unwrapped = type.unwrap();
        return unwrapped instanceof RangeTypeBase ? (Node) ((RangeTypeBase) unwrapped).getStart() : type;
    }

    /** Upper bound of a flexible type; the type itself otherwise. */
    public static Node upperOf(Node type) {
        OuterType unwrapped = type.unwrap();
        return unwrapped instanceof RangeTypeBase ? (Node) ((RangeTypeBase) unwrapped).getEnd() : type;
    }
}
