/*
 * Wraps a byte array in a ByteBuffer and reports ByteBuffer as the target type.
 */
package unnamed;

import java.nio.ByteBuffer;

public final class ByteBufferAdapter
{
    public final Class getTargetType()
    {
        return ByteBuffer.class;
    }

    public final Object fromBytes(final byte[] obj)
    {
        return ByteBuffer.wrap(obj);
    }
}
