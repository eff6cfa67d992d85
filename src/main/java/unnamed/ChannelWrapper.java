package unnamed;

/** Small checks shared by several classes: typed casts, and failures with a built message. */
public final class ChannelWrapper {

    private ChannelWrapper() {
    }

    /** value as the type the caller expects. */
    @SuppressWarnings("unchecked")
    public static <T> T cast(Object value) {
        return (T) value;
    }

    /** Fails because the owner is in the wrong state: message, then the state. */
    public static void failState(Object state, String message) {
        throw new IllegalStateException(message + state);
    }

    /** Fails because value does not fit: prefix, value and suffix make the message. */
    public static void reportValueError(String prefix, Object value, String suffix, Object source) {
        throw new IllegalStateException(prefix + value + suffix);
    }

    /** Fails because value was not expected here: message, then the value. */
    public static void illegalState(Object value, String message) {
        throw new IllegalStateException(message + value);
    }

    public static void throwIllegalArgument(String prefix, Object value, String suffix) {
        throw new IllegalArgumentException(prefix + value + suffix);
    }
}
