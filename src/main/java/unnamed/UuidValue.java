/*
 * Immutable 128-bit identifier held as two longs, with value equality, unsigned ordering and the
 * 8-4-4-4-12 hex text form. Factory.of hands out the shared ZERO for a zero pair and new instances
 * otherwise. Java serialization goes only through UuidProxy: writeReplace substitutes a proxy
 * holding both halves, and readObject refuses a direct stream.
 */
package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.io.InvalidObjectException;
import java.io.ObjectInputStream;
import java.io.Serializable;

public final class UuidValue implements Comparable, Serializable {
    public static final Factory FACTORY = new Factory(null);
    public static final UuidValue ZERO = new UuidValue(0L, 0L);
    public final long leastSignificantBits;
    public final long mostSignificantBits;

    public static final class Factory {
        public Factory(DefaultConstructorMarker marker) {
        }

        public static UuidValue of(long mostSignificantBits, long leastSignificantBits) {
            if (mostSignificantBits == 0L && leastSignificantBits == 0L) {
                // A (0, 0) built with the public constructor equals ZERO but is a different
                // object, so compare with equals.
                return UuidValue.ZERO;
            }
            return new UuidValue(mostSignificantBits, leastSignificantBits, null);
        }
    }

    public UuidValue(long mostSignificantBits, long leastSignificantBits) {
        this.mostSignificantBits = mostSignificantBits;
        this.leastSignificantBits = leastSignificantBits;
    }

    public UuidValue(long mostSignificantBits, long leastSignificantBits, DefaultConstructorMarker marker) {
        this(mostSignificantBits, leastSignificantBits);
    }

    /**
     * Rejecting direct reads keeps every deserialized value coming through the proxy.
     */
    private final void readObject(ObjectInputStream objectInputStream) throws InvalidObjectException {
        throw new InvalidObjectException("Deserialization is supported via proxy only");
    }

    private final Object writeReplace() {
        return new UuidProxy(this.mostSignificantBits, this.leastSignificantBits);
    }

    @Override
    public final int compareTo(Object obj) {
        UuidValue uuid = (UuidValue) obj;
        if (this.mostSignificantBits != uuid.mostSignificantBits) {
            StubBuilder unsignedOrder = UnsignedLong.INSTANCE;
            // XOR with Long.MIN_VALUE flips the sign bit, turning unsigned order into signed: -1
            // becomes MAX_VALUE and 1 becomes MIN_VALUE + 1, so -1 sorts above 1.
            return Long.compare(this.mostSignificantBits ^ Long.MIN_VALUE, Long.MIN_VALUE ^ uuid.mostSignificantBits);
        }
        StubBuilder unsignedOrder2 = UnsignedLong.INSTANCE;
        // The least significant halves decide only when the most significant halves are equal.
        return Long.compare(this.leastSignificantBits ^ Long.MIN_VALUE, uuid.leastSignificantBits ^ Long.MIN_VALUE);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof UuidValue)) {
            return false;
        }
        UuidValue uuid = (UuidValue) obj;
        return this.mostSignificantBits == uuid.mostSignificantBits && this.leastSignificantBits == uuid.leastSignificantBits;
    }

    @Override
    public final int hashCode() {
        // Folds 128 bits into 32: msb 1L << 32 with lsb 0 gives bits 0x1_0000_0000, and high ^ low
        // yields 1.
        long bits = this.mostSignificantBits ^ this.leastSignificantBits;
        return (int) ((bits >>> 32) ^ bits);
    }

    @Override
    public final String toString() {
        // 36 ASCII bytes: hex at 0-7, 9-12, 14-17, 19-22 and 24-35, with byte 45, the '-'
        // character, at 8, 13, 18 and 23.
        byte[] bytes = new byte[36];
        UuidFormatter.writeHex(this.mostSignificantBits, bytes, 0, 0, 4);
        bytes[8] = 45;
        UuidFormatter.writeHex(this.mostSignificantBits, bytes, 9, 4, 6);
        bytes[13] = 45;
        UuidFormatter.writeHex(this.mostSignificantBits, bytes, 14, 6, 8);
        bytes[18] = 45;
        UuidFormatter.writeHex(this.leastSignificantBits, bytes, 19, 0, 2);
        bytes[23] = 45;
        UuidFormatter.writeHex(this.leastSignificantBits, bytes, 24, 2, 8);
        return new String(bytes, java.nio.charset.StandardCharsets.UTF_8);
    }
}
