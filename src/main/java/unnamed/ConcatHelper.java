package unnamed;

/**
 * Builds the proxy's download names: the prefix followed by the session id.
 */
public final class ConcatHelper {

    private ConcatHelper() {
    }

    public static String prefixed(int value, String prefix) {
        return prefix + value;
    }
}
