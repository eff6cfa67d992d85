package unnamed;

/**
 * Receives the progress of a transfer: bytes done so far and the total (0 or less when unknown).
 */
public interface ProgressListener {
    void onProgress(long bytesRead, long totalBytes);
}
