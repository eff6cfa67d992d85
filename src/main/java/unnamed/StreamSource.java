package unnamed;

import java.io.InputStream;

/** Opens the stream of a file to send; null when it cannot be read. An upload may open it again. */
public interface StreamSource {
    InputStream openStream();
}
