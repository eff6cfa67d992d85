package unnamed;

/**
 * One live update of a running workout for the band: the fields a sender sets, the rest stay 0.
 */
public final class ColumnKey {
    /** The elapsed workout time in seconds (BandWorkoutControl's status event). */
    public int value;
    public int sportType;
    public int intensity;
    public int speed;
    public int steps;
    /** 1 on the first location update of a workout, which sets the band's view up. */
    public int setupFlag;
    /** The phone's location, for workouts that use the phone's GPS. */
    public LocationPayload location;
}
