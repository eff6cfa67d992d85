package unnamed;

/**
 * Keeps released byte and char buffers by slot so that parsers and generators can reuse them.
 */
public class BufferPool {
    /** Smallest size handed out for each char slot. */
    private static final int[] CHAR_BUFFER_LENGTHS = {4000, 4000, 200, 200};

    public final byte[][] byteBuffers = new byte[4][];
    public final char[][] charBuffers = new char[4][];

    /**
     * The pooled buffer of the slot when it holds at least minSize chars (the slot is emptied),
     * else a new buffer of at least the slot's default size.
     */
    public char[] allocCharBuffer(int slot, int minSize) {
        int size = Math.max(minSize, CHAR_BUFFER_LENGTHS[slot]);
        char[] buffer = this.charBuffers[slot];
        if (buffer == null || buffer.length < size) {
            return new char[size];
        }
        this.charBuffers[slot] = null;
        return buffer;
    }
}
