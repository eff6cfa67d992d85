package unnamed;

import java.util.Map;

/** An annotation on a declaration: the key of its class, its argument values, where it came from and its type. */
public interface FilterableItem {
    CacheKey getKey();

    Map getTypeAnnotations();

    ConstantsHolder getSource();

    Node getType();
}
