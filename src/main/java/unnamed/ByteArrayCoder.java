/*
 * Encodes and decodes ByteArrayValue as a sequence of inline byte elements. Writing emits the
 * first count bytes of the value's array, and reading appends each decoded byte to a growable
 * ByteArrayBuilder, which toBuilder can seed from an existing value.
 */
package unnamed;

/**
 * Coder for flat {@link ByteArrayValue} values.
 */
public final class ByteArrayCoder extends AbstractFieldCoder {
    /**
     * Default instance.
     */
    public static final ByteArrayCoder INSTANCE = new ByteArrayCoder(ByteElementCoder.INSTANCE);

    public ByteArrayCoder(ValueCoder defaults) {
        super(defaults);
    }

    @Override
    public final Object toBuilder(Object value) {
        final byte[] data = (((ByteArrayValue) value)).data;
        return new ByteArrayBuilder(data, null);
    }

    @Override
    public final void writeElements(ElementWriter output, Object value, int count) {
        final byte[] data = (((ByteArrayValue) value)).data;
        // count must not exceed data.length, or indexing data throws
        // ArrayIndexOutOfBoundsException.
        for (int index = 0; index < count; index++) {
            ((BaseElementWriter) output).inlineWriter(this.descriptor, index).writeByte(data[index]);
        }
    }

    @Override
    public final void readElement(ElementReader input, int index, Object builder) {
        final ByteArrayBuilder byteArrayBuilder = (ByteArrayBuilder) builder;
        // index only selects the inline reader; the byte is appended at the builder's current
        // length, so elements must arrive in order.
        final byte value = input.inlineReader(this.descriptor, index).readByte();
        // Make room for one more element before appending
        ArrayBuilderSupport.ensureCapacity(byteArrayBuilder);
        final byte[] data = byteArrayBuilder.data;
        final int n = byteArrayBuilder.length;
        // For example, with length 3 the byte goes to data[3] and length becomes 4.
        byteArrayBuilder.length = n + 1;
        data[n] = value;
    }

    @Override
    public final Object createEmpty() {
        // A zero-length array, so lengthOf reports 0 for the empty value.
        final byte[] data = new byte[0];
        return new ByteArrayValue(data);
    }

    @Override
    public final int lengthOf(Object value) {
        return (((ByteArrayValue) value)).data.length;
    }
}
