package unnamed;

/**
 * Holds a long read as 0..2^64-1.
 */
public final class UnsignedLong {
    public static final StubBuilder INSTANCE = new StubBuilder(null);
    public final long value;

    public UnsignedLong(long value) {
        this.value = value;
    }
}
