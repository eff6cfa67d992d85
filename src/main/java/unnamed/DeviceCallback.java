/*
 * Listener for connection changes, error codes, packets, text messages, action results, data
 * objects and progress values.
 */
package unnamed;

public interface DeviceCallback {
    void onConnected();

    void onDisconnected();

    void onErrorCode(int errorCode);

    void onPacket(DragItem packet);

    void onMessage(String message);

    void onResult(int action, String data);

    void onData(Object data);

    void onProgress(int progress);
}
