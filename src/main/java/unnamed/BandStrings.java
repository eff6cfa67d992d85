package unnamed;

import java.nio.charset.StandardCharsets;

public final class BandStrings {

    private BandStrings() {
    }

    /** The zero-terminated UTF-8 string that starts at offset, or null when no terminator follows. */
    public static String readString(int offset, byte[] data) {
        if (offset < 0 || offset >= data.length) {
            return null;
        }
        for (int end = offset; end < data.length; end++) {
            if (data[end] == 0) {
                return new String(data, offset, end - offset, StandardCharsets.UTF_8);
            }
        }
        return null;
    }
}
