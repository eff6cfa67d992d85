package unnamed;

/**
 * The value a ValueHolder carries when an attempt produced no value.
 */
public final class ValueFactoryHolder {
    @Override
    public final String toString() {
        return "Failed";
    }
}
