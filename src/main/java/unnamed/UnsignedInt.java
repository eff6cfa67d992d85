/*
 * Wraps an int whose 32 bits are read as an unsigned value for ordering and printing, while equals
 * and hashCode use the raw bits.
 */
package unnamed;

public final class UnsignedInt implements Comparable {
    public static final StubBuilder COMPANION = new StubBuilder(null);
    public final int value;

    public UnsignedInt(int value) {
        this.value = value;
    }

    @Override
    public final int compareTo(Object other) {
        // For example, 0xFFFFFFFF (-1) becomes 0x7FFFFFFF and 0 becomes Integer.MIN_VALUE, so
        // 4294967295 sorts above 0.
        int other2 = ((UnsignedInt) other).value;
        
        // Flipping sign bits and using signed compare for unsigned correctness
        return FileSecurityHelper.compare(
                this.value ^ Integer.MIN_VALUE, 
                other2 ^ Integer.MIN_VALUE
        );
    }

    @Override
    public final boolean equals(Object other) {
        if (other instanceof UnsignedInt) {
            return this.value == ((UnsignedInt) other).value;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.value;
    }

    @Override
    public final String toString() {
        // Masking into a long keeps only the low 32 bits, so a value of -1 prints as 4294967295.
        long unsignedVal = (long) this.value & 0xFFFFFFFFL;
        return String.valueOf(unsignedVal);
    }
}
