package unnamed;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;

/**
 * Gson exclusion for copying settings between devices. Mode 0 (writing) leaves out the fields
 * marked PersistedField, which belong to this device and user; mode 1 (reading) leaves out the
 * fields marked ExportedField, so an import never overwrites them.
 */
public class FieldExclusionStrategy implements ExclusionStrategy {
    private final int mode;

    public FieldExclusionStrategy(int mode) {
        this.mode = mode;
    }

    @Override
    public boolean shouldSkipField(FieldAttributes f) {
        if (mode == 0) {
            return f.getAnnotation(PersistedField.class) != null;
        }
        return f.getAnnotation(ExportedField.class) != null;
    }

    @Override
    public boolean shouldSkipClass(Class<?> clazz) {
        return false;
    }
}
