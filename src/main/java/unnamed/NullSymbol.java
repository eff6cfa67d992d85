package unnamed;

/**
 * Marker for "no value yet", so that a real null value can be told apart from nothing received.
 */
public final class NullSymbol {
    public static final Symbol NULL = new Symbol("NULL");

    private NullSymbol() {
    }
}
