package com.mc.miband1.scale;

import com.mc.miband1.miscale.MiScaleUuids;

import java.util.UUID;

/**
 * GATT identifiers of the scale. The standard ones carry their Bluetooth SIG numbers; the code does
 * not show the values of the scale's own characteristics, so those stay null (never matched).
 */
public final class BleUuids {
    public static final UUID CHAR_CURRENT_TIME = sig("2a2b");
    public static final UUID CHAR_WEIGHT_MEASUREMENT = MiScaleUuids.WEIGHT_MEASUREMENT;
    public static final UUID CHAR_SCALE_FEATURE = sig("2a9e");
    public static final UUID CHAR_BODY_COMPOSITION = sig("2a9c");
    public static final UUID DESCRIPTOR_CLIENT_CONFIG = sig("2902");

    public static final UUID CHAR_WEIGHT_HISTORY = null;
    public static final UUID CHAR_SCALE_CONFIG = null;
    public static final UUID CHAR_SCALE_CONTROL = null;
    public static final UUID CHAR_SCALE_STATUS = null;
    public static final UUID CHAR_BODY_MEASUREMENT = null;

    private static UUID sig(String shortId) {
        return UUID.fromString("0000" + shortId + "-0000-1000-8000-00805f9b34fb");
    }

    private BleUuids() {
    }
}
