package unnamed;

import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import kotlin.UninitializedPropertyAccessException;

/**
 * Shared checks of the runtime helpers: null-safe equality, int comparison, string joining, the
 * lateinit failure, the serial-name set of a descriptor, and the standard temporal queries (one
 * KindedQuery instance for each kind).
 */
public final class FileSecurityHelper {
    public static final KindedQuery ZONE_ID = new KindedQuery(4);
    public static final KindedQuery CHRONO = new KindedQuery(5);
    public static final KindedQuery CHRONOLOGY_QUERY = CHRONO;
    public static final KindedQuery PRECISION = new KindedQuery(6);
    public static final KindedQuery ZONE = new KindedQuery(7);
    public static final KindedQuery OFFSET = new KindedQuery(8);
    public static final KindedQuery LOCAL_DATE = new KindedQuery(9);
    public static final KindedQuery LOCAL_TIME = new KindedQuery(10);

    /**
     * The zone query asks for the region id first and falls back to the offset.
     */
    public static final KindedQuery primaryZoneQuery = ZONE_ID;
    public static final KindedQuery fallbackZoneQuery = OFFSET;

    private static final SerialDescriptor[] EMPTY_DESCRIPTORS = new SerialDescriptor[0];

    private FileSecurityHelper() {
    }

    /**
     * Null-safe equality: two nulls are equal.
     */
    public static boolean areEqual(Object first, Object second) {
        return Objects.equals(first, second);
    }


    public static boolean equal(Object first, Object second) {
        return areEqual(first, second);
    }


    public static boolean checkState(Object state, Object expected) {
        return areEqual(state, expected);
    }

    public static int compare(int first, int second) {
        return Integer.compare(first, second);
    }

    public static void throwUninitialized(String propertyName) {
        throw new UninitializedPropertyAccessException("lateinit property " + propertyName + " has not been initialized");
    }

    /**
     * The names of all elements of the descriptor.
     */
    public static Set collectNames(SerialDescriptor descriptor) {
        Set<String> names = new HashSet<>(descriptor.getElementsCount());
        for (int i = 0; i < descriptor.getElementsCount(); i++) {
            names.add(descriptor.getElementName(i));
        }
        return names;
    }

    /**
     * The descriptors of the list as an array; a null or empty list gives the shared empty array.
     */
    public static SerialDescriptor[] compact(List list) {
        if (list == null || list.isEmpty()) {
            return EMPTY_DESCRIPTORS;
        }
        return (SerialDescriptor[]) list.toArray(new SerialDescriptor[0]);
    }
}
