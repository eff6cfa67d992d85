package unnamed;

import java.util.HashMap;
import java.util.HashSet;

/**
 * The band's voice memo module: the memos the band listed by id, which of them are saved, and the
 * one being fetched now. Callers lock on the holder while they use it.
 */
public class PendingSyncHolder extends BandCommand2 {
    public final HashMap<String, WatchMemoInfo> items = new HashMap<>();
    /** Ids whose download ended, with whether the file was saved. */
    public final HashMap<String, Boolean> statuses = new HashMap<>();
    /** Ids still being fetched. */
    public final HashSet<String> inProgress = new HashSet<>();
    public String currentId;

    public synchronized void updateStatus(String id, boolean saved, boolean pending) {
        statuses.put(id, saved);
        if (pending) {
            inProgress.add(id);
        } else {
            inProgress.remove(id);
        }
    }

    /** The memo being fetched is done: a sender waiting for it goes on. */
    public void onCurrentUpdated() {
        currentId = null;
        cancel();
    }
}
