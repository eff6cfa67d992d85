package unnamed;

import java.util.UUID;

/**
 * GATT identifiers from their short (16 or 32 bit) ids on the Bluetooth base UUID
 * (0000xxxx-0000-1000-8000-00805f9b34fb).
 */
public final class UuidFactory {
    private UuidFactory() {
    }

    public static UUID fromShortId(long shortId) {
        return new UUID(0x0000000000001000L | (shortId << 32), 0x800000805f9b34fbL);
    }
}
