package unnamed;

import java.util.function.BiFunction;

/** Merges two notification times of one key: the later one is kept. */
public final class MergeFunction implements BiFunction<Object, Object, Object> {

    @Override
    public Object apply(Object oldValue, Object newValue) {
        return Math.max(((Number) oldValue).longValue(), ((Number) newValue).longValue());
    }
}
