package com.mc.miband1.miscale;

import java.util.UUID;

/** Bluetooth identifiers of the scale: the standard Weight Measurement characteristic (0x2A9D). */
public final class MiScaleUuids {
    public static final UUID WEIGHT_MEASUREMENT = UUID.fromString("00002a9d-0000-1000-8000-00805f9b34fb");

    private MiScaleUuids() {
    }
}
