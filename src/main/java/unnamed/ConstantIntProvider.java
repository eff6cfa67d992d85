/*
 * Value provider whose getValue always returns the fixed int 17.
 */
package unnamed;

public final class ConstantIntProvider extends ValueProvider {
    public ConstantIntProvider() {
        super(false, null);
    }

    @Override
    public final int getValue() {
        return this.value;
    }
    public final int value = 17;
}
