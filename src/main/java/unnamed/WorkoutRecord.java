package unnamed;

/**
 * A workout's summary from the health channel (JSON, read with Gson by WorkoutParser): the track
 * it belongs to (trackId, the start in seconds), where it came from, its sport type, end (seconds),
 * steps and distance.
 */
public final class WorkoutRecord {
    public long trackId;
    public String sourceId;
    public int sportType;
    public long endTime;
    public int steps;
    public int distance;
}
