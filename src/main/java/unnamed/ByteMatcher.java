package unnamed;

/** Header tests on raw bytes, as ByteArrays makes them. */
public final class ByteMatcher {
    private ByteMatcher() {
    }

    /** True when data holds all of pattern starting at offset. */
    public static boolean matches(byte[] data, int offset, byte[] pattern) {
        return ByteArrays.matchesAt(data, offset, pattern);
    }
}
