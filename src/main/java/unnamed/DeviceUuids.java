package unnamed;

import java.util.UUID;

/**
 * GATT names of the device that BandCommand drives. Only the client configuration descriptor is
 * the standard one (as BLEManager uses it); the device's own services and characteristics are not
 * in this build, so they are null and nothing is written to them.
 */
public final class DeviceUuids {
    public static final UUID DESCRIPTOR_CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    /** Not in this build. */
    public static final UUID SERVICE_MAIN = null;
    public static final UUID SERVICE_SETTINGS = null;
    public static final UUID CHARACTERISTIC_CONTROL = null;
    public static final UUID CHARACTERISTIC_DATA = null;
    public static final UUID CHARACTERISTIC_SETTINGS = null;
    public static final UUID CHARACTERISTIC_TIME = null;

    private DeviceUuids() {
    }
}
