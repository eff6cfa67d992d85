package unnamed;

/**
 * A vibration with one flash of the lights: alert level 2 on the alert level characteristic
 * (0x2a06), as AlertVibrateOneFlashAction.
 */
public class FlashAlert extends BasePacket {

    public FlashAlert() {
        super(BleUuids.uuid2a06, new byte[]{2});
    }
}
