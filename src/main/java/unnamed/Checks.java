package unnamed;

/**
 * Marks code that a caller's own checks make unreachable.
 */
public final class Checks {
    private Checks() {
    }

    public static void checkUnreachable() {
        throw new AssertionError();
    }
}
