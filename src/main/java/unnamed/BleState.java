package unnamed;

/** One state of the band link, as BluetoothState.getState() reports it. */
public final class BleState {
    public final int state;

    public BleState(int state) {
        this.state = state;
    }
}
