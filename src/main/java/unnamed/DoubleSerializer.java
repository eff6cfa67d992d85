package unnamed;

/**
 * Shared serializer for kotlin.Double.
 */
public final class DoubleSerializer implements KSerializer
{
    public static final DoubleSerializer INSTANCE;
    public static final PrimitiveSerialDescriptor descriptor;
    
    static {
        INSTANCE = new DoubleSerializer();
        descriptor = new PrimitiveSerialDescriptor("kotlin.Double", vn5.a);
    }
    
    @Override
    public final SerialDescriptor getDescriptor() {
        return DoubleSerializer.descriptor;
    }
    
    @Override
    public final void serialize(final Encoder encoder, final Object o) {
        // Accepts any Number and writes it as a double. A non-Number value throws
        // ClassCastException.
        encoder.encodeDouble(((Number) o).doubleValue());
    }
    
    @Override
    public final Object deserialize(final Decoder decoder) {
        return decoder.decodeDouble();
    }
}
