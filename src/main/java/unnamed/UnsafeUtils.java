/*
 * Reads the JDK's Unsafe instance once, when the class initializes, from the private static field
 * theUnsafe. getObject and putObject then read and write reference fields at a raw offset, with no
 * type or bounds checks.
 */
package unnamed;

import java.lang.reflect.Field;

/**
 * Reads and writes object fields by offset through sun.misc.Unsafe.
 */
public final class UnsafeUtils {
    public static final sun.misc.Unsafe UNSAFE = loadUnsafe();

    private UnsafeUtils() {
    }

    private static sun.misc.Unsafe loadUnsafe() {
        try {
            Field field = sun.misc.Unsafe.class.getDeclaredField("theUnsafe");
            field.setAccessible(true);
            return (sun.misc.Unsafe) field.get(null);
        } catch (Exception e) {
            // A missing or unreadable field makes class initialization fail, so every later use of
            // UnsafeUtils throws.
            throw new IllegalStateException(e);
        }
    }

    public static Object getObject(Object target, long offset) {
        return UNSAFE.getObject(target, offset);
    }

    public static void putObject(Object target, long offset, Object value) {
        UNSAFE.putObject(target, offset, value);
    }
}
