package unnamed;

/**
 * One voice memo as the watch lists it (read from the JSON list that the watch returns).
 */
public class WatchMemoInfo {

    private String name;
    private long timestamp;
    private int duration;
    private int size;

    /** File name on the watch, which also identifies the memo. */
    public String getName() {
        return name;
    }

    public long getTimestamp() {
        return timestamp;
    }

    /** Length in ms. */
    public int getDuration() {
        return duration;
    }

    /** Size in bytes. */
    public int getSize() {
        return size;
    }
}
