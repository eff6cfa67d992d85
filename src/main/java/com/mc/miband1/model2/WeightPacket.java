package com.mc.miband1.model2;

/**
 * One weight notification of the scale. The first byte holds the flags (0x01 pounds, 0x10 catty,
 * neither: kilograms; 0x20 the reading is stable; 0x80 the weight was removed), the next two the
 * weight, little endian, in 1/200 kg or 1/100 of a pound or catty; a full packet also carries the
 * time of the reading (10 bytes in all).
 */
public class WeightPacket {
    private static final float KG_PER_POUND = 0.45359237f;
    private static final float KG_PER_CATTY = 0.5f;

    private final byte[] value;

    public WeightPacket(byte[] value) {
        this.value = value == null ? new byte[0] : value.clone();
    }

    /** The weight in kilograms; 0 for a packet too short to hold one. */
    public float getWeight() {
        if (value.length < 3) {
            return 0f;
        }
        int flags = value[0] & 0xff;
        int raw = (value[1] & 0xff) | ((value[2] & 0xff) << 8);
        if ((flags & 0x01) != 0) {
            return raw / 100f * KG_PER_POUND;
        }
        if ((flags & 0x10) != 0) {
            return raw / 100f * KG_PER_CATTY;
        }
        return raw / 200f;
    }

    public boolean isStable() {
        return value.length > 0 && (value[0] & 0x20) != 0;
    }

    /** True when the packet carries the whole reading, its time included. */
    public boolean isComplete() {
        return value.length >= 10;
    }
}
