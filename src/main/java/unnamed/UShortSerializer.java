/*
 * Serializes UnsignedShort values as an inline short under a primitive descriptor named
 * "kotlin.UShort". It deserializes by decoding that short and wrapping it, with one shared
 * instance for all callers.
 */
package unnamed;

public final class UShortSerializer implements ValueSerializer {
  public static final UShortSerializer instance = new UShortSerializer();
  public static final PrimitiveTypeDescriptor descriptor = SleepUtils.createPrimitiveDescriptor("kotlin.UShort", ShortKind.INSTANCE);

  @Override
  public final TypeDescriptor getDescriptor() {
    return descriptor;
  }

  @Override
  public final void serialize(ValueEncoder encoder, Object value) {
    // The raw short bits pass unchanged, so a stored -1 (65535 unsigned) is written as -1.
    short s = ((UnsignedShort) value).value;
    encoder.encodeInline(descriptor).encodeShort(s);
  }

  @Override
  public final Object deserialize(ValueDecoder decoder) {
    return new UnsignedShort(decoder.decodeInline(descriptor).decodeShort());
  }
}
