package unnamed;

/** Encoded image bytes; there is nothing to give back when released. */
public final class ByteArrayResource implements ImageResource {
    public final byte[] bytes;

    public ByteArrayResource(byte[] bytes) {
        if (bytes == null) {
            throw new NullPointerException("Bytes must not be null");
        }
        this.bytes = bytes;
    }

    @Override
    public final Object get() {
        return bytes;
    }

    @Override
    public final void release() {
    }
}
