package unnamed;

/**
 * Supplies the current int value that a settings row shows and its picker starts from.
 */
public abstract class IntGetter {
    public abstract int getValue();
}
