/*
 * Copies the tail of an array, from offset to its end, into a new array; an offset past the end
 * throws.
 */
package unnamed;

public class ByteSlice2 {
    public final byte[] data;

    public ByteSlice2(byte[] source, int offset) {
        int trimmed = source.length - offset;
        this.data = new byte[trimmed];
        System.arraycopy(source, offset, this.data, 0, trimmed);
    }
}
