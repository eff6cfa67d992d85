package unnamed;

/** Told on the main thread when the band link changes state. */
public interface StateListener {
    void onStateChanged(BleState state);
}
