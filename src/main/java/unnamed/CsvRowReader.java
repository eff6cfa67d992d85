/*
 * Each readRow call pulls characters through read(), which first hands back a character held in
 * pending. Only a carriage return followed by something other than a line feed stores one, so that
 * character starts the next row. A quote opens quoting only at the start of a field. close()
 * closes the given reader.
 */
package unnamed;

import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;

/**
 * Reads the rows of CSV text one at a time. A quoted field may hold separators, doubled quotes
 * and line breaks; line ends are \n, \r\n or \r.
 */
public final class CsvRowReader implements AutoCloseable {
    private final Reader reader;
    private final char separator;
    private final char quote;
    /**
     * -2 means nothing is held, since Reader.read uses -1 for end of input.
     */
    private int pending = -2;

    public CsvRowReader(Reader reader, CsvFormat format) {
        this.reader = reader;
        this.separator = format.separator;
        this.quote = format.quote;
    }

    private int read() throws IOException {
        if (pending != -2) {
            int c = pending;
            pending = -2;
            return c;
        }
        return reader.read();
    }

    /** The fields of the next row; null at the end of the text. */
    public String[] readRow() throws IOException {
        // Empty text gives null at once; after a final line break the next call also sees -1, so
        // no extra empty row is made.
        int c = read();
        if (c == -1) {
            return null;
        }
        ArrayList<String> fields = new ArrayList<>();
        StringBuilder field = new StringBuilder();
        boolean quoted = false;
        while (true) {
            if (quoted) {
                // An unclosed quoted field ends the row at end of text and keeps what was read.
                if (c == -1) {
                    break;
                }
                if (c == quote) {
                    int next = read();
                    if (next == quote) {
                        field.append(quote);
                    } else {
                        quoted = false;
                        c = next;
                        continue;
                    }
                } else {
                    field.append((char) c);
                }
            } else {
                if (c == -1 || c == '\n') {
                    break;
                }
                if (c == '\r') {
                    // \r\n is taken as one line end.
                    int next = read();
                    if (next != '\n' && next != -1) {
                        pending = next;
                    }
                    break;
                }
                if (c == separator) {
                    fields.add(field.toString());
                    field.setLength(0);
                } else if (c == quote && field.length() == 0) {
                    quoted = true;
                } else {
                    field.append((char) c);
                }
            }
            c = read();
        }
        // The last field is always added, so an empty line gives one empty field and a, gives a
        // and an empty field.
        fields.add(field.toString());
        return fields.toArray(new String[0]);
    }

    @Override
    public void close() throws IOException {
        reader.close();
    }
}
