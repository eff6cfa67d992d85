package unnamed;

/**
 * The events sink of a home card that is drawn into a widget bitmap instead of shown in the home
 * list. Such a card takes no taps and has no screen to report to, so every event is dropped.
 */
public final class ThreadPoster implements DeviceCallback {

    @Override
    public void onConnected() {
    }

    @Override
    public void onDisconnected() {
    }

    @Override
    public void onErrorCode(int errorCode) {
    }

    @Override
    public void onPacket(DragItem packet) {
    }

    @Override
    public void onMessage(String message) {
    }

    @Override
    public void onResult(int action, String data) {
    }

    @Override
    public void onData(Object data) {
    }

    @Override
    public void onProgress(int progress) {
    }
}
