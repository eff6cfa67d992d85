package unnamed;

/** A record decoded from band bytes; every record starts at a timestamp. */
public abstract class BaseRecord {
    public final long timestamp;

    public BaseRecord(long timestamp) {
        this.timestamp = timestamp;
    }
}
