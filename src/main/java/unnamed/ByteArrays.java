package unnamed;

/**
 * Byte array helpers for recognising file headers.
 */
public final class ByteArrays {
    private ByteArrays() {
    }

    /** True when data holds all of pattern starting at offset. */
    public static boolean matchesAt(byte[] data, int offset, byte[] pattern) {
        if (data == null || pattern == null || offset < 0 || data.length - offset < pattern.length) {
            return false;
        }
        for (int i = 0; i < pattern.length; i++) {
            if (data[offset + i] != pattern[i]) {
                return false;
            }
        }
        return true;
    }
}
