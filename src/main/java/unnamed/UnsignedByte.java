/*
 * Byte wrapper that compares and prints its value as unsigned 0 to 255, while equality and hashing
 * use the raw byte.
 */
package unnamed;

public final class UnsignedByte implements Comparable {

    public final byte value;

    public static final StubBuilder Companion = new StubBuilder(null);

    public UnsignedByte(byte b) {
        this.value = b;
    }

    @Override
    public final int compareTo(Object other) {
        byte b = ((UnsignedByte) other).value;
        // Masking with 255 makes byte -1 compare as 255, above 127.
        return FileSecurityHelper.compare(this.value & 255, b & 255);
    }

    public final boolean equals(Object obj) {
        return (obj instanceof UnsignedByte) && this.value == ((UnsignedByte) obj).value;
    }

    public final int hashCode() {
        // The hash is the signed byte, for example -1 for 0xFF, which agrees with equals.
        return this.value;
    }

    public final String toString() {
        // Byte -1 prints as "255".
        int i = this.value & 255;
        return String.valueOf(i);
    }
}
