package unnamed;

import java.util.ArrayList;
import java.util.List;

/** The model classes that have a table, in the order they were registered. */
public final class ModelClassRegistry {
    public final List<Class> classes;

    public ModelClassRegistry(List<Class> classes) {
        this.classes = new ArrayList<>(classes);
    }
}
