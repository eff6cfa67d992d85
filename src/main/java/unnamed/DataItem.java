package unnamed;

import android.bluetooth.BluetoothGattCharacteristic;

import java.util.UUID;

/**
 * A value the band sent or returned for one characteristic, with the time it arrived. The value
 * is copied when the item is made, so later changes of the characteristic do not reach it.
 */
public final class DataItem {
    public final BluetoothGattCharacteristic characteristic;
    public final UUID uuid;
    public final long receivedAt;
    private final byte[] value;

    public DataItem(BluetoothGattCharacteristic characteristic, byte[] value) {
        this.characteristic = characteristic;
        this.uuid = characteristic != null ? characteristic.getUuid() : null;
        this.value = value != null ? value.clone() : new byte[0];
        this.receivedAt = System.currentTimeMillis();
    }

    public byte[] getValue() {
        return value;
    }
}
