/*
 * Wraps a short and treats it as an unsigned 16-bit value. compareTo and toString mask with
 * 0xFFFF, so -1 sorts and prints as 65535, while equals uses the raw bits.
 */
package unnamed;

public final class UnsignedShort implements Comparable {
    public static final StubBuilder FACTORY = new StubBuilder(null);
    public final short value;

    public UnsignedShort(short value) {
        this.value = value;
    }

    @Override
    public final int compareTo(Object other) {
        short otherValue = ((UnsignedShort) other).value;
        return FileSecurityHelper.compare(value & 0xFFFF, otherValue & 0xFFFF);
    }

    @Override
    public final boolean equals(Object other) {
        return other instanceof UnsignedShort && value == ((UnsignedShort) other).value;
    }

    @Override
    public final int hashCode() {
        // Returns the signed value, so 65535 hashes as -1; equal wrappers still hash alike.
        return value;
    }

    @Override
    public final String toString() {
        return String.valueOf(value & 0xFFFF);
    }
}
