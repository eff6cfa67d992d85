package screen;

/** Told how far a page or a transfer has got, in percent. */
public interface ProgressListener {
    void onProgress(int progress);
}
