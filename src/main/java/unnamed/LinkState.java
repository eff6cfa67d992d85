package unnamed;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothProfile;
import android.content.Context;

/**
 * The GATT callback of a connect made through a ConnectRequest: it keeps whether the link is up,
 * tells the running request how its attempt went, and hands every event on to the owner's own
 * callback (delegate).
 */
public final class LinkState extends BluetoothGattCallback {
    public volatile boolean connected;
    public volatile BluetoothGatt gatt;
    /** The connect that waits for its outcome, or null. */
    public volatile ConnectRequest request;
    /** The context the connects are made with. */
    public Context context;
    /** The owner's callback, which gets every event after this one. */
    public BluetoothGattCallback delegate;

    @Override
    public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
        connected = newState == BluetoothProfile.STATE_CONNECTED && status == BluetoothGatt.GATT_SUCCESS;
        gatt = g;
        ConnectRequest running = request;
        if (running != null) {
            running.onStateChange(status, newState);
        }
        if (delegate != null) {
            delegate.onConnectionStateChange(g, status, newState);
        }
    }

    @Override
    public void onServicesDiscovered(BluetoothGatt g, int status) {
        if (delegate != null) {
            delegate.onServicesDiscovered(g, status);
        }
    }

    @Override
    @SuppressWarnings("deprecation")
    public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic characteristic) {
        if (delegate != null) {
            delegate.onCharacteristicChanged(g, characteristic);
        }
    }

    @Override
    @SuppressWarnings("deprecation")
    public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
        if (delegate != null) {
            delegate.onCharacteristicRead(g, characteristic, status);
        }
    }

    @Override
    public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
        if (delegate != null) {
            delegate.onCharacteristicWrite(g, characteristic, status);
        }
    }

    @Override
    public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
        if (delegate != null) {
            delegate.onDescriptorWrite(g, descriptor, status);
        }
    }

    @Override
    public void onMtuChanged(BluetoothGatt g, int mtu, int status) {
        if (delegate != null) {
            delegate.onMtuChanged(g, mtu, status);
        }
    }
}
