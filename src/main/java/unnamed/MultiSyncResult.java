package unnamed;

import java.util.ArrayList;
import java.util.List;

/** Several workouts: a header (the first one's summary and track) and the items. */
public final class MultiSyncResult extends SyncResult {
    private SyncItem header;
    private List<SyncItem> items;

    @Override
    public boolean isSingle() {
        return false;
    }

    public SyncItem getHeader() {
        return header != null ? header : new SyncItem();
    }

    public List<SyncItem> getItems() {
        return items != null ? items : new ArrayList<>();
    }

    /** One workout: its summary and track JSON and its time in seconds. */
    public static final class SyncItem {
        private String summary;
        private String track;
        private long timestamp;

        public String getSummary() {
            return summary;
        }

        public String getTrack() {
            return track;
        }

        public long getTimestamp() {
            return timestamp;
        }
    }
}
