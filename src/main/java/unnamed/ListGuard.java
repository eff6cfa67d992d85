package unnamed;

/**
 * Refuses an operation a list does not support.
 */
public final class ListGuard {
    private ListGuard() {
    }

    public static void throwUnsupported() {
        throw new UnsupportedOperationException();
    }
}
