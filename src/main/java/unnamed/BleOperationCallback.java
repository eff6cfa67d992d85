/*
 * Sends the outcome of one GATT operation back to BLEManager, along with that operation's start
 * time. Success always calls completeOperation. Failure calls handleConnectFailure with "write"
 * when kind is 0 and "read" for any other kind.
 */
package unnamed;

import com.mc.miband1.bluetooth.BLEManager;

public final class BleOperationCallback implements GattResultCallback, WeightCallback {
    /**
     * Only matters on failure, where it chooses the label: 0 is a write, any other value is a
     * read.
     */
    public final int kind;
    public final BLEManager bleManager;
    /**
     * Passed unchanged to whichever BLEManager method handles the outcome.
     */
    public final long startTime;

    public BleOperationCallback(int kind, long startTime, BLEManager bleManager) {
        this.kind = kind;
        this.startTime = startTime;
        this.bleManager = bleManager;
    }

    @Override
    public void onSuccess() {
        // Both branches do the same thing; success ignores kind.
        switch (kind) {
            case 0: {
                BLEManager mgr = bleManager;
                long time = startTime;
                mgr.completeOperation(time);
                break;
            }
            default: {
                BLEManager mgr = bleManager;
                long time = startTime;
                mgr.completeOperation(time);
                break;
            }
        }
    }

    @Override
    public void onFailure(int status) {
        switch (kind) {
            case 0: {
                BLEManager mgr = bleManager;
                long time = startTime;
                mgr.handleConnectFailure(time, "write");
                break;
            }
            default: {
                BLEManager mgr = bleManager;
                long time = startTime;
                mgr.handleConnectFailure(time, "read");
                break;
            }
        }
    }
}
