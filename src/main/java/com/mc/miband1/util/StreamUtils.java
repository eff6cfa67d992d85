package com.mc.miband1.util;

import java.io.IOException;
import java.io.InputStream;

/** The firmware screen's name for unnamed.StreamUtils. */
public final class StreamUtils {

    private StreamUtils() {
    }

    /** Every byte of the stream; an IOException when it holds more than maxBytes. */
    public static byte[] readBytes(InputStream inputStream, int maxBytes) throws IOException {
        return unnamed.StreamUtils.readFully(inputStream, maxBytes);
    }
}
