/*
 * Callback type that adds an error report, receiving the failure as a Throwable.
 */
package unnamed;

public interface ErrorCallback extends BaseCallback {
    void onError(Throwable error);
}
