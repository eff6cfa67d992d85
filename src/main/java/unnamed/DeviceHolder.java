package unnamed;

import com.mc.miband1.bluetooth.BLEManager;

/** The band link a found device is connected through (DeferredTask kind 5). */
public final class DeviceHolder {
    public final BLEManager connection;

    public DeviceHolder(BLEManager connection) {
        this.connection = connection;
    }
}
