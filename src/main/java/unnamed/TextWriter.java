package unnamed;

/**
 * Writes numbers and text to a sink. Numbers are written as signed values; subclasses change how.
 */
public class TextWriter {
    public final TextSink sink;

    public TextWriter(TextSink sink) {
        this.sink = sink;
    }

    public void writeRaw(String text) {
        this.sink.write(text);
    }

    public void writeQuoted(String text) {
        this.sink.writeQuoted(text);
    }

    public void writeByte(byte b) {
        this.sink.writeLong(b);
    }

    public void writeUnsignedShort(short s) {
        this.sink.writeLong(s);
    }

    public void writeUnsignedInt(int value) {
        this.sink.writeLong(value);
    }

    public void writeUnsignedLong(long value) {
        this.sink.writeLong(value);
    }
}
