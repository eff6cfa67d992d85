package unnamed;

public final class TypeUtils {
    private TypeUtils() {
    }

    /** The concrete form of the type: a TypeBase or a RangeTypeBase. */
    public static OuterType unwrap(Node type) {
        return type.unwrap();
    }
}
