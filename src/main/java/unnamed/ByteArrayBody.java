/*
 * Wraps an in-memory byte array as a Body.Bytes that reports the array length as its content
 * length and hands back the same array, type and extra it was built with.
 */
package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * A [Body.Bytes] backed by an in-memory [ByteArray].
 */
public final class ByteArrayBody extends Body.Bytes {
    public final byte[] bytes;

    public final BodyType type;

    public final BodyExtra extra;

    /**
     * Bit 2 of mask replaces type with null and bit 4 replaces extra with null, so mask 6 builds a
     * body with neither and mask 0 keeps both.
     */
    public ByteArrayBody(byte[] bytes, BodyType type, BodyExtra extra, int mask, DefaultConstructorMarker marker) {
        this(bytes, (mask & 2) != 0 ? null : type, (mask & 4) != 0 ? null : extra);
    }

    @Override
    public final Long getContentLength() {
        // Taken from the array each call, so a null array throws here.
        return (long) this.bytes.length;
    }

    @Override
    public final BodyType getType() {
        return this.type;
    }

    @Override
    public final BodyExtra getExtra() {
        return this.extra;
    }

    @Override
    public final byte[] bytes() {
        return this.bytes;
    }

    public ByteArrayBody(byte[] bytes, BodyType type, BodyExtra extra) {
        super();
        this.bytes = bytes;
        this.type = type;
        this.extra = extra;
    }
}
