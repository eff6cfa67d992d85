package unnamed;

/** Something that holds resources and frees them when disposed. */
public interface Disposable {
    void dispose();
}
