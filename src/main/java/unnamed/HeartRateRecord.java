package unnamed;

/** One heart rate of the health channel's heart history (JSON, read with Gson): time in seconds and rate. */
public final class HeartRateRecord {
    private long timestamp;
    private int value;

    public long getTimestamp() {
        return timestamp;
    }

    public int getValue() {
        return value;
    }
}
