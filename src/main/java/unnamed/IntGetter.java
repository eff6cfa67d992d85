package unnamed;

/**
 * Supplies the current int value that a settings row shows and its picker starts from. It is a
 * MeasuredItem whose size is that value, so rows built on either kind take it.
 */
public abstract class IntGetter extends MeasuredItem {
    public abstract int getValue();

    @Override
    public int size() {
        return getValue();
    }
}
