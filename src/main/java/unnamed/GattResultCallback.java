package unnamed;

/**
 * Result of one GATT read or write: success, or failure with the GATT status code.
 */
public interface GattResultCallback {
    void onSuccess();

    void onFailure(int status);
}
