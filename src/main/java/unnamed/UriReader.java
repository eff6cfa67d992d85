package unnamed;

import android.content.Context;
import android.net.Uri;

import java.io.IOException;

/**
 * Reads the content behind a Uri, giving null instead of an exception when it cannot be read
 * or is longer than maxBytes.
 */
public final class UriReader {
    private UriReader() {
    }

    public static byte[] readBytes(Context context, Uri uri, long maxBytes) {
        try {
            return FileCopier.readUri(context, uri, maxBytes);
        } catch (IOException | SecurityException e) {
            return null;
        }
    }
}
