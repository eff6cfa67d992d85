package unnamed;

import kotlin.jvm.internal.Reflection;

/**
 * Helpers over Java classes.
 */
public final class ClassUtils {

    private ClassUtils() {
    }

    /** The Kotlin class object for a Java class. */
    public static Object forClass(Class cls) {
        return Reflection.getOrCreateKotlinClass(cls);
    }

    /** The wrapper class of a primitive type; any other class is returned as it is. */
    public static Class toBoxedType(Class cls) {
        if (!cls.isPrimitive()) {
            return cls;
        }
        if (cls == Integer.TYPE) return Integer.class;
        if (cls == Long.TYPE) return Long.class;
        if (cls == Boolean.TYPE) return Boolean.class;
        if (cls == Byte.TYPE) return Byte.class;
        if (cls == Short.TYPE) return Short.class;
        if (cls == Character.TYPE) return Character.class;
        if (cls == Float.TYPE) return Float.class;
        if (cls == Double.TYPE) return Double.class;
        if (cls == Void.TYPE) return Void.class;
        return cls;
    }
}
