package unnamed;

import java.lang.reflect.Type;

/**
 * Readable names of Java types: an array class is its element class name followed by one "[]"
 * for each dimension; any other type gives its own string form.
 */
public final class TypeNames {
    private TypeNames() {
    }

    public static String typeToString(Type type) {
        if (type instanceof Class) {
            Class<?> cls = (Class<?>) type;
            if (cls.isArray()) {
                int dimensions = 0;
                while (cls.isArray()) {
                    dimensions++;
                    cls = cls.getComponentType();
                }
                StringBuilder sb = new StringBuilder(cls.getName());
                for (int i = 0; i < dimensions; i++) {
                    sb.append("[]");
                }
                return sb.toString();
            }
            return cls.getName();
        }
        return type.toString();
    }
}
