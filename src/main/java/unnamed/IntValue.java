package unnamed;

/**
 * Immutable; getType always returns the int given to the constructor.
 */
public class IntValue extends BaseTypeId {
    public final int value;

    public IntValue(int i) {
        this.value = i;
    }

    @Override
    public final int getType() {
        return this.value;
    }
}
