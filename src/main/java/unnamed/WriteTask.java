/*
 * Writes value to the characteristic with retries on whatever thread runs it, then hands the
 * outcome to the optional WriteCallback, which for its kind 1 tells the app the call was muted.
 */
package unnamed;

import android.bluetooth.BluetoothGattCharacteristic;

import com.mc.miband1.bluetooth.BLEManager;

/** Writes value to the characteristic off the main thread, then tells the callback whether it was written. */
public final class WriteTask implements Runnable {
    public final BLEManager manager;
    public final BluetoothGattCharacteristic characteristic;
    public final byte[] value;
    public final int retries;
    public final WriteCallback callback;
    public final int kind;

    public WriteTask(BLEManager manager, BluetoothGattCharacteristic characteristic, byte[] value, int retries,
                     WriteCallback callback, int kind) {
        this.manager = manager;
        this.characteristic = characteristic;
        this.value = value;
        this.retries = retries;
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public void run() {
        boolean written = false;
        // A non-null answer counts as written and ends the loop; retries 2 gives at most 3
        // attempts, and a negative retries makes none and reports false.
        for (int attempt = 0; attempt <= retries && !written; attempt++) {
            written = manager.readWithWriteResponse(characteristic, value, characteristic, false) != null;
        }
        // Without a callback the outcome of the write is not passed on.
        if (callback != null) {
            callback.onResult(written);
        }
    }
}
