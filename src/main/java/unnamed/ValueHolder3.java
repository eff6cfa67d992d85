/*
 * Holds one ValueSource, fixed at construction, with no behavior of its own.
 */
package unnamed;

public class ValueHolder3 {
    public final ValueSource source;

    public ValueHolder3(ValueSource source) {
        this.source = source;
    }
}
