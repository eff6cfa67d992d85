/*
 * Keeps one fixed value; the private constructor leaves wrap as the only way in.
 */
package unnamed;

/** Holds one value. */
public final class ValueWrapper2 {
    public final Object value;

    private ValueWrapper2(Object value) {
        this.value = value;
    }

    /**
     * Each call returns a new holder, even for the same value.
     */
    public static ValueWrapper2 wrap(Object value) {
        return new ValueWrapper2(value);
    }
}
