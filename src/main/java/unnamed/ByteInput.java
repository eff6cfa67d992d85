package unnamed;

/**
 * A source of bytes read in chunks.
 */
public interface ByteInput {
    /** True when no byte is left to read, now or later. */
    boolean isExhausted();

    /** Skips up to count bytes; returns how many were skipped. */
    long discard(long count);
}
