/*
 * Converts UnsignedByte values to and from a single byte, through an inline descriptor named
 * kotlin.UByte that wraps the byte serializer. INSTANCE and descriptor are shared singletons.
 */
package unnamed;

public final class UByteSerializer implements SerialDescriptorSource {
    public static final UByteSerializer INSTANCE = new UByteSerializer();
    public static final InlinePrimitiveDescriptor descriptor = InlineDescriptors.inlinePrimitive("kotlin.UByte", BytePrimitiveSerializer.INSTANCE);

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final void serialize(ValueEncoder encoder, Object value) {
        // The raw bits are written as they are, so an unsigned 200 travels as the signed byte -56
        // and reads back unchanged.
        byte data = ((UnsignedByte) value).data;
        encoder.encodeInline(descriptor).encodeByte(data);
    }

    @Override
    public final Object deserialize(ValueDecoder decoder) {
        byte value = decoder.decodeInline(UByteSerializer.descriptor).decodeByte();
        return new UnsignedByte(value);
    }
}
