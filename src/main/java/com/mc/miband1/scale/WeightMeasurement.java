package com.mc.miband1.scale;

import java.util.Calendar;

/**
 * One 13-byte scale record: two control bytes, the date (year little-endian, month, day, hour,
 * minute, second), the impedance and the weight (little-endian; /200 in kg, /100 otherwise), laid
 * out like the 10-byte records MiScaleService decodes.
 */
public class WeightMeasurement {

    private final boolean kg;
    private final boolean stabilized;
    private final boolean weightRemoved;
    private final boolean impedancePresent;
    private final double weight;
    private final long timestamp;

    public WeightMeasurement(byte[] data) {
        byte control0 = data[0];
        byte control1 = data[1];
        kg = !isBitSet(control0, 0);
        impedancePresent = isBitSet(control1, 1);
        stabilized = isBitSet(control1, 5);
        weightRemoved = isBitSet(control1, 7);

        int year = ((data[3] & 0xff) << 8) | (data[2] & 0xff);
        Calendar cal = Calendar.getInstance();
        cal.clear();
        cal.set(year, data[4] - 1, data[5], data[6], data[7], data[8]);
        timestamp = cal.getTimeInMillis();

        int raw = ((data[12] & 0xff) << 8) | (data[11] & 0xff);
        weight = kg ? raw / 200.0 : raw / 100.0;
    }

    private static boolean isBitSet(byte b, int bit) {
        return (b & (1 << bit)) != 0;
    }

    public double getWeight() {
        return weight;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public boolean isStabilized() {
        return stabilized;
    }

    public boolean isWeightRemoved() {
        return weightRemoved;
    }

    /** The scale sends the impedance once the whole measurement is over. */
    public boolean isMeasurementDone() {
        return impedancePresent && !weightRemoved;
    }
}
