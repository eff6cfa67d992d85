/*
 * Keeps one ValueSource fixed and prints only the source's own text.
 */
package unnamed;

/** Holds one ValueSource. */
public final class ValueWrapper {
    public final ValueSource source;

    public ValueWrapper(ValueSource source) {
        this.source = source;
    }

    @Override
    public String toString() {
        // String.valueOf gives "null" for a null source rather than throwing.
        return String.valueOf(source);
    }
}
