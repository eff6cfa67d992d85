package unnamed;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

/**
 * The body of an HTTP response, read completely. It can be taken as bytes, as text decoded with
 * the charset the content type names (UTF-8 when it names none), or as a stream.
 */
public final class HttpResponseBody {

    private final byte[] data;
    public final String contentType;

    public HttpResponseBody(byte[] data, String contentType) {
        this.data = data != null ? data : new byte[0];
        this.contentType = contentType;
    }

    public final byte[] bytes() {
        return data;
    }

    /** Same as bytes(). */
    public final byte[] content() {
        return bytes();
    }

    public final InputStream source() {
        return new ByteArrayInputStream(data);
    }

    public final String string() {
        return new String(data, charset());
    }

    private Charset charset() {
        if (contentType != null) {
            for (String part : contentType.split(";")) {
                String p = part.trim();
                if (p.toLowerCase(Locale.ROOT).startsWith("charset=")) {
                    try {
                        return Charset.forName(p.substring(8).replace("\"", "").trim());
                    } catch (Exception ignored) {
                        // An unknown charset falls back to UTF-8.
                    }
                }
            }
        }
        return StandardCharsets.UTF_8;
    }
}
