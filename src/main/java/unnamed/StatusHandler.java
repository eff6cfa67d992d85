package unnamed;

import android.content.Context;

/**
 * The data of the band's step and heart rate fetches (commands 18 and 19).
 */
public final class StatusHandler extends FetchBuffer {

    public StatusHandler(Context context) {
        super(context);
    }

    /** False for the record the last fetch already went on from. */
    public synchronized boolean isRecordAllowed(SyncRecord record) {
        return record != processedRecord;
    }
}
