package unnamed;

/** Packs two floats into one long: the first in the high 32 bits, the second in the low 32 bits. */
public final class BitPacker {

    private BitPacker() {
    }

    public static long pack(float high, float low) {
        return ((long) Float.floatToRawIntBits(high) << 32) | (Float.floatToRawIntBits(low) & 0xffffffffL);
    }
}
