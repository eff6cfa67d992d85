/*
 * Wraps one socket of an FTP session for FtpClient, which sends a command and then reads one
 * reply. Reader and writer share one charset.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.net.Socket;
import java.util.ArrayList;

/**
 * The control connection of an FTP session: commands go out as lines ending in CRLF, and replies
 * are read whole, a multi-line reply ("123-" ... "123 ") included. A broken connection or a reply
 * that is not one surfaces as an UncheckedIOException.
 */
public final class FtpControlChannel {
    public final Socket connection;
    private final BufferedReader reader;
    private final Writer writer;

    public FtpControlChannel(Socket connection, String charset) throws IOException {
        this.connection = connection;
        this.reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), charset));
        this.writer = new OutputStreamWriter(connection.getOutputStream(), charset);
    }

    public void sendCommand(String command) {
        try {
            writer.write(command);
            writer.write("\r\n");
            // Flushing sends the command before the reply is awaited; without it readReply could
            // block forever.
            writer.flush();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public FtpReply readReply() {
        try {
            ArrayList<String> lines = new ArrayList<>();
            String line = readLine();
            int code = parseCode(line);
            // Keeps the text after code and separator: "220 Ready" gives "Ready", a bare "220"
            // gives "".
            lines.add(line.length() > 4 ? line.substring(4) : "");
            // A dash as fourth character opens a multi-line reply; only a line starting with the
            // same code and a space ends it, e.g. "211-Features" then "211 End".
            if (line.length() > 3 && line.charAt(3) == '-') {
                String end = line.substring(0, 3) + " ";
                while (true) {
                    line = readLine();
                    if (line.startsWith(end)) {
                        // The end line starts with four characters matched above, so substring(4)
                        // cannot fail.
                        lines.add(line.substring(4));
                        break;
                    }
                    // Middle lines are kept whole, any code prefix included.
                    lines.add(line);
                }
            }
            return new FtpReply(code, lines.toArray(new String[0]));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private String readLine() throws IOException {
        String line = reader.readLine();
        // Null means the stream ended; as an IOException it reaches callers as
        // UncheckedIOException.
        if (line == null) {
            throw new IOException("FTP connection closed");
        }
        return line;
    }

    private static int parseCode(String line) throws IOException {
        if (line.length() < 3) {
            throw new IOException("Invalid FTP reply: " + line);
        }
        try {
            return Integer.parseInt(line.substring(0, 3));
        } catch (NumberFormatException e) {
            throw new IOException("Invalid FTP reply: " + line);
        }
    }
}
