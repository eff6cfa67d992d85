package unnamed;

/**
 * Throws the failure for an argument that must not be empty.
 */
public abstract class Failures {
    public static void emptyArray() {
        throw new IllegalArgumentException("Array must not be empty");
    }
}
