package unnamed;

/**
 * Lights the band in a colour without a vibration: {14, red, green, blue, on} written to the
 * band's control characteristic (0x000f), as WriteLEDAction does. Firmware 4.15.1.1 or 5.15.1.1
 * and later takes an empty write there instead of the colour.
 */
public class SilentAlert extends BasePacket {

    public SilentAlert(byte[] bytes) {
        super(BleUuids.uuidVendor0f, bytes);
    }

    public static SilentAlert create(String firmwareVersion, byte[] bytes) {
        if (CommonHelper.compareVersions(firmwareVersion, "5.15.1.1").intValue() >= 0
                || CommonHelper.compareVersions(firmwareVersion, "4.15.1.1").intValue() >= 0) {
            return new SilentAlert(new byte[0]);
        }
        return new SilentAlert(bytes);
    }
}
