/*
 * Holds one GATT result (status plus the gatt, characteristic and descriptor) with a one-shot
 * latch and volatile flags. This lets one thread wait on the latch while another records whether
 * the operation finished, failed or was cancelled.
 */
package unnamed;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;

import java.util.concurrent.CountDownLatch;

public final class GattOperation {
    public final int status;
    public final BluetoothGatt gatt;
    public final BluetoothGattCharacteristic characteristic;
    public final BluetoothGattDescriptor descriptor;
    /**
     * Count of one: a single countDown releases every waiter, and the latch cannot be reset.
     */
    public final CountDownLatch latch = new CountDownLatch(1);
    public volatile boolean done;
    public volatile boolean failed;
    public volatile boolean cancelled;

    public GattOperation(int status, BluetoothGatt gatt,
                         BluetoothGattCharacteristic characteristic,
                         BluetoothGattDescriptor descriptor) {
        this.status = status;
        this.gatt = gatt;
        this.characteristic = characteristic;
        this.descriptor = descriptor;
    }
}
