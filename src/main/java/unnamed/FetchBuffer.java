package unnamed;

import android.content.Context;

import com.mc.miband1.bluetooth.BLEManager;

import java.io.ByteArrayOutputStream;

/**
 * What the band sends for one fetch of stored data (the fetch its command byte names), gathered
 * until the fetch ends: the first record of the data as the band announced it, the count it
 * announced and the data bytes. Each data packet is a sequence byte and its payload. The record a
 * fetch last went on from is kept, so that a fetch ending on it does not start again from it.
 */
public abstract class FetchBuffer implements FilterCriteria {
    public final Context context;
    public int syncType;
    public int count;
    /** The first record of the data fetched, as the band announced it; guarded by this. */
    public SyncRecord record;
    /** The record the last fetch went on from; guarded by this. */
    public SyncRecord processedRecord;
    /** The time of the newest sample stored from these fetches. */
    public long latestTime;
    private final ByteArrayOutputStream buffer = new ByteArrayOutputStream();
    private byte[] header;

    protected FetchBuffer(Context context) {
        this.context = context;
    }

    /** Starts gathering the data of the fetch with the given command byte. */
    public synchronized void setSyncType(int type) {
        syncType = type;
        count = 0;
        record = null;
        header = null;
        buffer.reset();
    }

    public synchronized void setCount(int count) {
        this.count = count;
    }

    public synchronized void setRecord(SyncRecord record) {
        this.record = record;
    }

    public synchronized SyncRecord getLatestRecord() {
        return record;
    }

    /** Keeps the band's answer to the fetch request, which describes the data. */
    public synchronized void setHeader(byte[] header) {
        this.header = header;
    }

    /** The band's answer to the fetch request, null before it came. */
    public synchronized byte[] getExtra() {
        return header;
    }

    public synchronized void storeRecord(SyncRecord record) {
        processedRecord = record;
    }

    /** Adds the payload of a data packet, the bytes after its sequence byte. */
    public synchronized void handleNotification(BLEManager manager, byte[] packet) {
        if (packet.length > 1) {
            buffer.write(packet, 1, packet.length - 1);
        }
    }

    /** The data gathered so far. */
    public synchronized byte[] getSnapshot() {
        return buffer.toByteArray();
    }

    public synchronized void release() {
        buffer.reset();
        record = null;
        header = null;
        count = 0;
    }
}
