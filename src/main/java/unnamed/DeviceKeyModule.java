package unnamed;

import com.mc.miband1.bluetooth.BLEManager;

/** The band's device key feature (id 77): the band's serial, vendor and product ids and revision. */
public class DeviceKeyModule extends BandCommand2 {

    public DeviceKeyModule(BLEManager bleManager) {
        super(bleManager);
    }

    /** What the band reported about itself. */
    public static final class KeyInfo {
        public final byte[] serial;
        public final int vendorId;
        public final byte[] second;
        public final int productId;
        public final int revision;

        public KeyInfo(byte[] serial, int vendorId, byte[] second, int productId, int revision) {
            this.serial = serial;
            this.vendorId = vendorId;
            this.second = second;
            this.productId = productId;
            this.revision = revision;
        }
    }
}
