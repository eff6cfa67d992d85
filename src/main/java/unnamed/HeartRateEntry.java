package unnamed;

/** One heart rate reading: when it was taken and the beats per minute. */
public class HeartRateEntry {
    public final long timestamp;
    public final int heartRate;

    public HeartRateEntry(long timestamp, int heartRate) {
        this.timestamp = timestamp;
        this.heartRate = heartRate;
    }
}
