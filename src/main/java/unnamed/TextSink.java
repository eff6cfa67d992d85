package unnamed;

/**
 * Where a TextWriter sends its text.
 */
public interface TextSink {
    void write(String text);

    void writeQuoted(String text);

    void writeLong(long value);
}
