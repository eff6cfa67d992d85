package com.mc.miband1.scale;

import java.util.UUID;

/**
 * GATT identifiers of the Yunmai scale. The code does not show the values of the scale's own
 * characteristics, so they stay null (never matched); the descriptor is the standard Client
 * Characteristic Configuration.
 */
public final class YunmaiUuids {
    public static final UUID COMMAND = null;
    public static final UUID NOTIFY = null;
    public static final UUID NOTIFICATION_DESCRIPTOR = BleUuids.DESCRIPTOR_CLIENT_CONFIG;

    private YunmaiUuids() {
    }
}
