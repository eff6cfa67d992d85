package unnamed;

import java.util.UUID;

/**
 * The packet that ends a light alert (as WriteStopLEDAction), written after the light's time; the
 * task runner drops it together with the light alert it follows.
 */
public class ExtraStep extends BasePacket {

    public ExtraStep(UUID uuid, byte[] bytes) {
        super(uuid, bytes);
    }
}
