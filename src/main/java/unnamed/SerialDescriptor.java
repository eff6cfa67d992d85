package unnamed;

import java.util.List;

/**
 * Describes the shape of a serializable type: its name and kind, and the name, descriptor,
 * annotations and optionality of each of its elements, by index.
 */
public interface SerialDescriptor {

    String getSerialName();

    SerialKind getKind();

    int getElementsCount();

    String getElementName(int index);

    /** Index of the element called name, or a negative value when there is none. */
    int getElementIndex(String name);

    SerialDescriptor getElementDescriptor(int index);

    List getElementAnnotations(int index);

    List getAnnotations();

    boolean isElementOptional(int index);

    boolean isInline();

    boolean isNullable();
}
