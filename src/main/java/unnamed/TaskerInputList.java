/*
 * Turns an input object into a list of InputInfo entries by reflection. Fields marked InputField
 * become FieldInputInfo entries, and fields whose type is marked TaskerInputObject are walked
 * recursively with a dotted key prefix. Companion.fromBundle builds the list, then copies values
 * from a Bundle into the collected entries and appends an entry for every non-null bundle value.
 * The contains, indexOf, lastIndexOf and remove overrides return early for any element that is not
 * an InputInfo.
 */
package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;

import android.content.Context;
import android.os.Bundle;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Iterator;

import kotlin.Unit;

public final class TaskerInputList extends ArrayList<InputInfo> {
    public static final Companion Companion = new Companion(null);

    @Override
    public final boolean contains(Object element) {
        if (element instanceof InputInfo) {
            return super.contains((InputInfo) element);
        }
        return false;
    }

    /**
     * str is the key prefix, and it is null at the top level. Only fields declared on the object's
     * own class are examined, not inherited ones. A Unit object adds nothing. A class lacking both
     * annotations throws RuntimeException, which reaches the caller unchanged through sneakyThrow.
     */
    public final void collectFields(Context context, Object obj, String str) {
        try {
            Class<?> cls = obj.getClass();
            if (cls.equals(Unit.class)) {
                return;
            }
            if (cls.isAnnotationPresent(TaskerInputRoot.class) || cls.isAnnotationPresent(TaskerInputObject.class)) {
                Field[] declaredFields = cls.getDeclaredFields();
                ArrayList<Field> annotatedFields = new ArrayList<>();
                ArrayList<Field> otherFields = new ArrayList<>();
                // Each field lands in exactly one group: InputField-annotated fields become
                // entries, and the rest are candidates for nesting.
                for (Field field : declaredFields) {
                    if (field.isAnnotationPresent(InputField.class)) {
                        annotatedFields.add(field);
                    } else {
                        otherFields.add(field);
                    }
                }
                UnderlyingProperty u = new UnderlyingProperty(annotatedFields, otherFields);
                Iterable<Field> iterable = (Iterable<Field>) u.first;
                Iterable<Field> iterable2 = (Iterable<Field>) u.second;
                ArrayList arrayList = new ArrayList(CollectionUtils2.sizeOrDefault(10, iterable));
                for (Field field : iterable) {
                    InputField inputField = field.getAnnotation(InputField.class);
                    String key = inputField.key();
                    if (str != null) {
                        // With a prefix, the key is passed with the prefix and "." to
                        // ChartStyler.concat, so nested entries are told apart from top-level
                        // ones.
                        key = ChartStyler.concat(str, ".", key);
                    }
                    String label = SqlExecutor.resolveString(context, inputField.labelResId(), inputField.labelResIdName(), key);
                    // The label falls back to the key and the description to "". The entry keeps
                    // obj and field, binding it to that field of this instance.
                    arrayList.add(new FieldInputInfo(key, label, SqlExecutor.resolveString(context, inputField.descriptionResId(), inputField.descriptionResIdName(), ""), inputField.ignoreInStringBlurb(), obj, field, 0, 64, null));
                }
                addAll(arrayList);
                ArrayList<Field> nestedFields = new ArrayList<>();
                for (Field field : iterable2) {
                    // Only non-InputField fields whose declared type carries TaskerInputObject are
                    // recursed into.
                    if (field.getType().isAnnotationPresent(TaskerInputObject.class)) {
                        nestedFields.add(field);
                    }
                }
                for (Field nestedField : nestedFields) {
                    TaskerInputObject typeAnnotation = nestedField.getType().getAnnotation(TaskerInputObject.class);
                    // Makes private fields readable. A field holding null yields no entries at
                    // all.
                    nestedField.setAccessible(true);
                    Object nestedValue = nestedField.get(obj);
                    if (nestedValue != null) {
                        // The nested key starts from the type annotation's key, and the field
                        // annotation's key is appended after '.'. The parent prefix str is not
                        // carried into it. For example, type key "loc" with field key "home" gives
                        // the prefix "loc.home".
                        String nestedKey = typeAnnotation.key();
                        TaskerInputObject fieldAnnotation = nestedField.getAnnotation(TaskerInputObject.class);
                        if (!(fieldAnnotation == null || fieldAnnotation.key() == null)) {
                            nestedKey = nestedKey + '.' + fieldAnnotation.key();
                        }
                        collectFields(context, nestedValue, nestedKey);
                    }
                }
                return;
            }
            throw new RuntimeException("Input types must be annotated by either TaskerInputRoot or TaskerInputObject. " + cls + " has none.");
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final int indexOf(Object element) {
        if (!(element instanceof InputInfo)) {
            return -1;
        }
        return super.indexOf((InputInfo) element);
    }

    @Override
    public final int lastIndexOf(Object element) {
        if (!(element instanceof InputInfo)) {
            return -1;
        }
        return super.lastIndexOf((InputInfo) element);
    }

    @Override
    public final boolean remove(Object element) {
        if (!(element instanceof InputInfo)) {
            return false;
        }
        return super.remove((InputInfo) element);
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker constructorMarker) {
        }

        public static TaskerInputList fromBundle(Context context, Object input, Bundle bundle) {
            TaskerInputList taskerInputList = new TaskerInputList();
            // Collection runs before the bundle is read, so every reflected entry exists before
            // values are assigned.
            taskerInputList.collectFields(context, input, null);
            Iterator<InputInfo> it = taskerInputList.iterator();
            while (it.hasNext()) {
                InputInfo next = it.next();
                // Each entry takes the bundle value under its key, or null when the key is absent.
                next.setValue(bundle.get(next.key));
            }
            Iterator<String> it2 = bundle.keySet().iterator();
            while (it2.hasNext()) {
                String next2 = it2.next();
                Object obj = bundle.get(next2);
                if (obj != null) {
                    // Every non-null bundle value is appended, including those whose key already
                    // matched a reflected field, so such keys appear twice.
                    taskerInputList.add(new InputInfo(next2, null, null, true, obj, 0, 32, null));
                }
            }
            return taskerInputList;
        }
    }
}
