package unnamed;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Map;

/**
 * Reflection helper of the database layer: the stored fields of a model class.
 */
public final class FieldUtils {
    private FieldUtils() {
    }

    /**
     * The instance fields of cls and of its superclasses up to the first class that has no table
     * of its own (one missing from tableInfoMap), superclass fields first. Static fields are left
     * out; transient ones only when includeTransient is false.
     */
    public static ArrayList<Field> getFields(Map tableInfoMap, Class cls, boolean includeTransient) {
        ArrayList<Class> chain = new ArrayList<>();
        Class current = cls;
        while (current != null && current != Object.class) {
            chain.add(0, current);
            Class parent = current.getSuperclass();
            if (parent == null || !tableInfoMap.containsKey(parent)) {
                break;
            }
            current = parent;
        }
        ArrayList<Field> fields = new ArrayList<>();
        for (Class c : chain) {
            for (Field field : c.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (Modifier.isStatic(modifiers)) {
                    continue;
                }
                if (!includeTransient && Modifier.isTransient(modifiers)) {
                    continue;
                }
                fields.add(field);
            }
        }
        return fields;
    }
}
