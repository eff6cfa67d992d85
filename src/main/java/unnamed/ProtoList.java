package unnamed;

import java.util.List;

/**
 * A list field of a generated message. slice gives a mutable copy with room for the given number
 * of elements.
 */
public interface ProtoList extends List {
    ProtoList slice(int capacity);
}
