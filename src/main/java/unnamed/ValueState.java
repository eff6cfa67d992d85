/*
 * Keeps one value, which may be null, fixed for the holder's life.
 */
package unnamed;

/**
 * A state that holds value.
 */
public final class ValueState {
    public final Object value;

    public ValueState(Object value) {
        this.value = value;
    }

    @Override
    public String toString() {
        // A null value prints as ValueState(null).
        return "ValueState(" + value + ")";
    }
}
