package unnamed;

/** A decoded image (bitmap, drawable or bytes) that can be given back once it is no longer shown. */
public interface ImageResource {
    Object get();

    void release();
}
