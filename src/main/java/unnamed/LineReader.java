package unnamed;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * Reads the text lines of an FTP data connection in the given charset; lines end with CRLF or LF.
 */
public final class LineReader {
    private final BufferedReader reader;

    public LineReader(InputStream in, String charset) throws IOException {
        this.reader = new BufferedReader(new InputStreamReader(in, charset));
    }

    /** The next line without its line end, or null at the end of the stream. */
    public String readLine() throws IOException {
        return reader.readLine();
    }

    public void close() throws IOException {
        reader.close();
    }
}
