package unnamed;

import java.io.File;

/**
 * A row of the memo manager: a memo on the watch, a downloaded one, or both. localFile is the
 * downloaded recording and audioFile its converted copy that the player opens.
 */
public class WatchMemo {

    /** File name, which also identifies the memo on the watch. */
    public String name;
    public boolean onWatch;
    public long timestamp;
    public int durationMs;
    public int sizeBytes;
    public File localFile;
    public File audioFile;
}
