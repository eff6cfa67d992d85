/*
 * Wraps a plain Class as a TypeToken3: getType returns that class itself, and the annotations are
 * always the shared EmptyAnnotations.EMPTY.
 */
package unnamed;

import java.lang.reflect.Type;
import java.util.Collection;

import org.jetbrains.annotations.NotNull;

/**
 * A {@link TypeToken3} implementation for a plain class.
 */
@SuppressWarnings("rawtypes")
public final class ClassTypeInfo extends TypeToken3 {
    @NotNull
    public final Class type;

    @NotNull
    public final EmptyAnnotations annotations;

    public ClassTypeInfo(@NotNull Class<?> type) {
        this.type = type;
        // Every instance shares this one empty annotations object, whatever class it wraps.
        this.annotations = EmptyAnnotations.EMPTY;
    }

    @Override
    public @NotNull Type getType() {
        return this.type;
    }

    @Override
    public @NotNull Collection getAnnotations() {
        return this.annotations;
    }
}
