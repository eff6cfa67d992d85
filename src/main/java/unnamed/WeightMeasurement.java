package unnamed;

/**
 * A change to the body composition of one stored weight: the figures a measurement supplied, 0
 * where it supplied none (those keep the stored value).
 */
public final class WeightMeasurement {
    public float bodyFat;
    public float bodyWater;
    public float bodyMuscle;
    public float bodyBone;
    public float visceralFat;
}
