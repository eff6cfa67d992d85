package unnamed;

import android.content.Context;

/**
 * The data of the band's sleep fetches (commands 37 to 43). enabled tells whether the band keeps
 * sleep data of its own.
 */
public final class ConnectionState extends FetchBuffer {
    public boolean enabled;

    public ConnectionState(Context context) {
        super(context);
    }

    public synchronized void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /** False for the record the last fetch already went on from. */
    public synchronized boolean isRecordValid(SyncRecord record) {
        return record != processedRecord;
    }
}
