/*
 * Serializes double values for both kotlinx.serialization and Gson through one shared instance.
 */
package unnamed;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.PrimitiveKind;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.PrimitiveSerialDescriptor;

public final class DoubleSerializer implements KSerializer, JsonSerializer<Double>
{
    public static final DoubleSerializer INSTANCE;
    /**
     * Primitive descriptor named "kotlin.Double" of kind DOUBLE, returned by getDescriptor.
     */
    public static final PrimitiveSerialDescriptor descriptor;
    
    static {
        INSTANCE = new DoubleSerializer();
        descriptor = new PrimitiveSerialDescriptor("kotlin.Double", PrimitiveKind.DOUBLE.INSTANCE);
    }
    
    @Override
    public final SerialDescriptor getDescriptor() {
        return DoubleSerializer.descriptor;
    }
    
    @Override
    public final void serialize(final Encoder encoder, final Object o) {
        // Any Number is accepted and widened, so an Integer 3 is encoded as 3.0; a value that is
        // not a Number throws ClassCastException.
        encoder.encodeDouble(((Number) o).doubleValue());
    }
    
    @Override
    public final Object deserialize(final Decoder decoder) {
        // The decoded primitive is boxed into a Double.
        return decoder.decodeDouble();
    }

    /** The same double for Gson, which the weather JSON registers this serializer with. */
    @Override
    public final JsonElement serialize(final Double value, final java.lang.reflect.Type type, final JsonSerializationContext context) {
        return new JsonPrimitive(value);
    }
}
