package unnamed;

import java.util.UUID;

/**
 * The first vibration of an alert, as WriteFirstVibrateAction: by default an empty write to the
 * band's control characteristic (0x000f); the firmware decides which form the caller uses. The
 * task runner puts the vibration from the preferences in its place.
 */
public class NotifyAlert extends BasePacket {

    public NotifyAlert() {
        super(BleUuids.uuidVendor0f, new byte[0]);
    }

    public NotifyAlert(UUID uuid, byte[] bytes) {
        super(uuid, bytes);
    }
}
