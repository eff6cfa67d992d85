/*
 * Casts each input to a byte array and hands it to the ByteParser given as the base-class
 * receiver.
 */
package unnamed;

public class ByteArrayConverter extends BoundConverter {

    public ByteArrayConverter(ByteParser byteParser) {
        super(1, byteParser);
    }

    @Override
    public final Object convert(Object input) {
        byte[] bytes = (byte[]) input;
        return ((ByteParser) this.receiver).parse(bytes);
    }
}
