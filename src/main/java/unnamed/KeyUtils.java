package unnamed;

public final class KeyUtils {
    private KeyUtils() {
    }

    /** True when the type is an unresolved (error) type, or a range whose start is one. */
    public static boolean isErrorType(Node type) {
        OuterType unwrapped = type.unwrap();
        return unwrapped instanceof ErrorNode
                || (unwrapped instanceof RangeTypeBase && ((RangeTypeBase) unwrapped).start instanceof ErrorNode);
    }
}
