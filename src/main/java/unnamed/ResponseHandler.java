package unnamed;

/**
 * Hears how a request ends: cancelled, failed with an error code, or finished.
 */
public interface ResponseHandler {
    void onCancel();

    void onError(int error);

    void onFinish();
}
