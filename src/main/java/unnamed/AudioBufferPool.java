package unnamed;

public final class AudioBufferPool
extends ArrayPool {

    public AudioBufferPool(int maxSize) {
        super(maxSize);
    }

    /**
     * Every pooled buffer is 4096 bytes.
     */
    @Override
    public final Object create() {
        return new byte[4096];
    }

    /**
     * Only 4096-byte arrays are accepted; any other size fails via ErrorUtils.fail when it is validated.
     */
    @Override
    public final void validate(Object object) {
        byte[] buffer = (byte[]) object;
        if (buffer.length == 4096) {
            return;
        }
        StringBuilder stringBuilder = new StringBuilder("Unable to recycle buffer of wrong size: ");
        ErrorUtils.fail(StringUtils.appendTo(buffer.length, " != 4096", stringBuilder));
    }
}
