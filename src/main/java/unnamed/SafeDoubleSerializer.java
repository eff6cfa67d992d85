/*
 * Serializer for doubles, described as a primitive named SafeDouble of double kind; encoding
 * accepts any Number, and decoding is lenient.
 */
package unnamed;

public final class SafeDoubleSerializer implements ValueSerializer {
    public static final SafeDoubleSerializer INSTANCE = new SafeDoubleSerializer();
    public static final PrimitiveDescriptor DESCRIPTOR = KeyUtils.primitiveDescriptor("SafeDouble", DoubleKind.INSTANCE);

    @Override
    public final TypeDescriptor getDescriptor() {
        return DESCRIPTOR;
    }

    @Override
    public final void serialize(ValueEncoder encoder, Object obj) {
        // Accepts Integer, Long, Float and other Number types by widening; any non-Number value
        // throws ClassCastException.
        encoder.encodeDouble(((Number) obj).doubleValue());
    }

    // Falls back to 0.0 when decoding fails or the value is NaN or infinite
    @Override
    public final Object deserialize(ValueDecoder decoder) {
        try {
            double doubleValue = decoder.decodeDouble();
            // Example: decoding Infinity returns 0.0, while decoding 2.5 returns 2.5 boxed as a
            // Double.
            return (Double.isNaN(doubleValue) || Double.isInfinite(doubleValue)) ? 0.0 : Double.valueOf(doubleValue);
        } catch (Exception ignored) {
            return 0.0;
        }
    }
}
