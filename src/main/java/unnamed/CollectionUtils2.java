package unnamed;

import java.util.Collection;

/**
 * Size hints for building a collection from another one.
 */
public final class CollectionUtils2 {

    private CollectionUtils2() {
    }

    /**
     * The size of iterable when it is a Collection, or defaultSize when its size is unknown.
     */
    public static int sizeOrDefault(int defaultSize, Iterable iterable) {
        return iterable instanceof Collection ? ((Collection) iterable).size() : defaultSize;
    }
}
