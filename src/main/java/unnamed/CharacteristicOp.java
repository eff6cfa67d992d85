package unnamed;

import android.bluetooth.BluetoothGattCharacteristic;

import java.util.UUID;

/**
 * One read or write of a band characteristic, named by its UUID; the characteristic is looked up
 * on first use and kept.
 */
public final class CharacteristicOp {
    public final OpType type;
    public final UUID uuid;
    public BluetoothGattCharacteristic characteristic;

    public CharacteristicOp(OpType type, UUID uuid) {
        this.type = type;
        this.uuid = uuid;
    }
}
