package com.mc.miband1.scale;

/**
 * A live reading of the scale's weight characteristic, in the layout of the history records that
 * MiScaleService.decodeWeightPacket reads: a control byte (bit 0 pounds, bit 4 half resolution,
 * bit 5 stabilised, bit 7 weight removed) and the weight, little-endian.
 */
public class ScaleWeightReading {

    private final float weight;
    private final boolean stable;
    private final boolean removed;

    public ScaleWeightReading(byte[] data) {
        byte control = data[0];
        boolean kg = (control & 1) == 0;
        boolean half = (control & (1 << 4)) != 0;
        stable = (control & (1 << 5)) != 0;
        removed = (control & (1 << 7)) != 0;
        int raw = ((data[2] & 0xff) << 8) | (data[1] & 0xff);
        weight = kg && !half ? raw / 200.0f : raw / 100.0f;
    }

    public float getWeight() {
        return weight;
    }

    public boolean isStable() {
        return stable;
    }

    /** A reading counts while the weight is on the scale. */
    public boolean isValid() {
        return !removed && weight > 0;
    }
}
