/*
 * Serializable value object exposing a byte tag, taken from the message id, and an int level. The
 * masked constructor settles the defaults first and then delegates to the plain constructor.
 */
package unnamed;

import java.io.Serializable;

public final class ByteValueHolder
        implements Serializable
{
    public final byte tag;
    public final int level;

    // Set bits of defaultsMask replace level, flags and extra with their defaults.
    public ByteValueHolder(final byte systemId, final byte messageId,
                           final int level, final Byte flags,
                           final String extra, final int defaultsMask)
    {
        // Bit 4 forces level to 1, bit 8 nulls flags and bit 0x10 nulls extra; for example, mask
        // 0x14 with level 7 gives level 1 and a null extra.
        this(systemId, messageId,
                (defaultsMask & 4) != 0 ? 1 : level,
                (defaultsMask & 8) != 0 ? null : flags,
                (defaultsMask & 0x10) != 0 ? null : extra);
    }

    public ByteValueHolder(final byte systemId, final byte messageId,
                         final int level, final Byte flags,
                         final String extra)
    {
        this.tag = messageId;
        this.level = level;
    }
}
