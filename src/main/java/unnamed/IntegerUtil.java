package unnamed;

import java.util.List;

/**
 * Null-safe helpers used by generated equals methods and descriptor builders.
 */
public abstract class IntegerUtil {

    private static final SerialDescriptor[] NO_DESCRIPTORS = new SerialDescriptor[0];

    /** True when both are null or a equals b. */
    public static boolean areEqual(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }

    /** The descriptors of list as an array; an empty array for a null or empty list. */
    public static SerialDescriptor[] toDescriptorArray(List list) {
        if (list == null || list.isEmpty()) {
            return NO_DESCRIPTORS;
        }
        return (SerialDescriptor[]) list.toArray(new SerialDescriptor[0]);
    }
}
