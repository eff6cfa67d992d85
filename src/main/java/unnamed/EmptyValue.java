/*
 * Adds nothing to BaseValue; EMPTY is one shared instance built with a null parent.
 */
package unnamed;

public final class EmptyValue extends BaseValue {

    public static final EmptyValue EMPTY = new EmptyValue(null);

    public EmptyValue(ValueParent parent) {
        super(parent);
    }
}
